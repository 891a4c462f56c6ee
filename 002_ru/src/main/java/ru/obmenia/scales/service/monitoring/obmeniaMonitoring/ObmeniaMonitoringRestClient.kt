package ru.obmenia.scales.service.monitoring.obmeniaMonitoring

import java.lang.reflect.Type
import ru.obmenia.scales.libthingsboard.BearerHttpClient
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringResponseData

/**
 * HTTP layer of [ObmeniaMonitoringRest]: [BearerHttpClient] with the token as "Authorization: Bearer", answers
 * handed to [deserializer].
 */
class ObmeniaMonitoringRestClient(
    baseUrl: String,
    private val deserializer: ObmeniaMonitoringResponseDeserializer,
    tokenProvider: suspend () -> String?
) : BearerHttpClient(baseUrl, "Authorization", tokenProvider) {

    suspend fun <T> get(path: String, type: Type, noAuth: Boolean = false): MonitoringResponseData<T> =
        call(path, noAuth, { get() }) { deserializer.deserialize(it, type) }

    suspend fun <T> post(
        path: String, body: String?, type: Type, noAuth: Boolean = false,
        contentType: String = JSON
    ): MonitoringResponseData<T> = call(path, noAuth, { post(body(body, contentType)) }) { deserializer.deserialize(it, type) }

    suspend fun <T> post(
        path: String, body: String?, clazz: Class<T>, noAuth: Boolean = false,
        contentType: String = JSON
    ): MonitoringResponseData<T> = post(path, body, clazz as Type, noAuth, contentType)

    suspend fun <T> patch(path: String, body: String?, type: Type, noAuth: Boolean = false): MonitoringResponseData<T> =
        call(path, noAuth, { patch(body(body, JSON)) }) { deserializer.deserialize(it, type) }
}
