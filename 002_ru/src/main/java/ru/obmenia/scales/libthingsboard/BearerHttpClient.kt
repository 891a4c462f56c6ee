package ru.obmenia.scales.libthingsboard

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * HTTP layer of the REST clients ([RestClient] and the own monitoring's): joins paths to the base URL, adds the token
 * that [tokenProvider] yields as "[authHeader]: Bearer" (unless noAuth), runs the call on the IO dispatcher and
 * hands the answer to parse.
 */
open class BearerHttpClient(
    baseUrl: String,
    private val authHeader: String,
    private val tokenProvider: suspend () -> String?
) {
    private val baseUrl = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
    private val http = OkHttpClient()

    protected fun body(body: String?, contentType: String): RequestBody =
        (body ?: "").toRequestBody(contentType.toMediaType())

    protected suspend fun <R> call(
        path: String, noAuth: Boolean, method: Request.Builder.() -> Request.Builder, parse: (Response) -> R
    ): R {
        val builder = Request.Builder().url(baseUrl + path)
        if (!noAuth) tokenProvider()?.let { builder.header(authHeader, "Bearer $it") }
        val request = builder.method().build()
        return withContext(Dispatchers.IO) {
            http.newCall(request).execute().use(parse)
        }
    }

    companion object {
        const val JSON = "application/json; charset=utf-8"
    }
}
