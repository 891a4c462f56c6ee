/*
 * Turns an OkHttp response into MonitoringResponseData: 2xx bodies parse into the caller's type,
 * other statuses into the API error model, and any exception into a synthetic error with code -1.
 */
package ru.obmenia.scales.service.monitoring.obmeniaMonitoring

import com.google.gson.Gson

import java.lang.reflect.Type

import okhttp3.Response

import ru.obmenia.scales.service.monitoring.commonModels.MonitoringResponseData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.ObmeniaMonitoringApiErrorResponse

/**
 * Deserializes the received HTTP `Response` into an object of the specified type.
 */
class ObmeniaMonitoringResponseDeserializer(private val gson: Gson) {

    fun <SuccessResponseType> deserialize(
        response: Response,
        type: Type
    ): MonitoringResponseData<SuccessResponseType> =
        try {
            // Read once up front, because an OkHttp body can be consumed only a single time.
            val responseString: String? = response.body?.string()

            if (response.isSuccessful) {
                MonitoringResponseData(
                    code = response.code,
                    body = gson.fromJson<SuccessResponseType>(responseString, type)
                )
            } else {
                // An error body that does not parse as this object throws and falls to the catch
                // branch.
                MonitoringResponseData(
                    code = response.code,
                    errorBody = gson.fromJson(
                        responseString,
                        ObmeniaMonitoringApiErrorResponse::class.java
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()

            // Any read or parse failure ends here with the exception message in code, details and
            // hint; malformed JSON on a 200 reply thus yields code -1, not 200.
            MonitoringResponseData(
                code = -1,
                errorBody = ObmeniaMonitoringApiErrorResponse(
                    status = "-1",
                    code = e.message,
                    message = "The response could not be deserialized",
                    details = e.message,
                    hint = e.message
                )
            )
        }
}
