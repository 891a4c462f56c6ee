package ru.obmenia.scales.libthingsboard

import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import ru.obmenia.ownthingsboardclienttest.model.ThingsboardResponse

/**
 * HTTP layer of [ThingsboardRestClient]: joins paths to the base URL, adds the token that
 * [tokenProvider] yields as "X-Authorization: Bearer" (unless noAuth), runs the call on the IO
 * dispatcher and hands the answer to [deserializer].
 */
class RestClient(
    baseUrl: String,
    private val deserializer: ResponseDeserializer,
    private val tokenProvider: suspend () -> String?
) {
    private val baseUrl = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
    private val http = OkHttpClient()

    suspend fun <T> get(path: String, type: Type, noAuth: Boolean = false): ThingsboardResponse<T> =
        execute(request(path, noAuth).get().build()) { deserializer.deserialize(it, type) }

    suspend fun <T> post(path: String, body: String?, clazz: Class<T>, noAuth: Boolean = false): ThingsboardResponse<T> =
        execute(request(path, noAuth).post((body ?: "").toRequestBody(JSON)).build()) {
            deserializer.deserialize(it, clazz)
        }

    suspend fun delete(path: String): ThingsboardResponse<Boolean> =
        execute(request(path, false).delete().build()) { deserializer.deserialize(it, Boolean::class.javaObjectType) }

    private suspend fun request(path: String, noAuth: Boolean): Request.Builder {
        val builder = Request.Builder().url(baseUrl + path)
        if (!noAuth) tokenProvider()?.let { builder.header("X-Authorization", "Bearer $it") }
        return builder
    }

    private suspend fun <T> execute(
        request: Request,
        parse: (okhttp3.Response) -> ThingsboardResponse<T>
    ): ThingsboardResponse<T> = withContext(Dispatchers.IO) {
        http.newCall(request).execute().use(parse)
    }

    private companion object {
        val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
