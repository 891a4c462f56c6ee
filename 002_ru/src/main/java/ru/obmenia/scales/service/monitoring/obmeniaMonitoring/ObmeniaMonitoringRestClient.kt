package ru.obmenia.scales.service.monitoring.obmeniaMonitoring

import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringResponseData

/**
 * HTTP layer of [ObmeniaMonitoringRest]: joins paths to the base URL, adds the token that
 * [tokenProvider] yields as "Authorization: Bearer" (unless noAuth), runs the call on the IO
 * dispatcher and hands the answer to [deserializer].
 */
class ObmeniaMonitoringRestClient(
    baseUrl: String,
    private val deserializer: ObmeniaMonitoringResponseDeserializer,
    private val tokenProvider: suspend () -> String?
) {
    private val baseUrl = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
    private val http = OkHttpClient()

    suspend fun <T> get(path: String, type: Type, noAuth: Boolean = false): MonitoringResponseData<T> =
        execute(path, noAuth, type) { get() }

    suspend fun <T> post(
        path: String, body: String?, type: Type, noAuth: Boolean = false,
        contentType: String = JSON
    ): MonitoringResponseData<T> = execute(path, noAuth, type) { post(body(body, contentType)) }

    suspend fun <T> post(
        path: String, body: String?, clazz: Class<T>, noAuth: Boolean = false,
        contentType: String = JSON
    ): MonitoringResponseData<T> = post(path, body, clazz as Type, noAuth, contentType)

    suspend fun <T> patch(path: String, body: String?, type: Type, noAuth: Boolean = false): MonitoringResponseData<T> =
        execute(path, noAuth, type) { patch(body(body, JSON)) }

    private fun body(body: String?, contentType: String): RequestBody =
        (body ?: "").toRequestBody(contentType.toMediaType())

    private suspend fun <T> execute(
        path: String, noAuth: Boolean, type: Type, method: Request.Builder.() -> Request.Builder
    ): MonitoringResponseData<T> {
        val builder = Request.Builder().url(baseUrl + path)
        if (!noAuth) tokenProvider()?.let { builder.header("Authorization", "Bearer $it") }
        val request = builder.method().build()
        return withContext(Dispatchers.IO) {
            http.newCall(request).execute().use { deserializer.deserialize(it, type) }
        }
    }

    private companion object {
        const val JSON = "application/json; charset=utf-8"
    }
}
