/*
 * Pairs a status code with either a typed success body or an error body.
 */
package ru.obmenia.scales.service.monitoring.commonModels

import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.ObmeniaMonitoringApiErrorResponse

data class MonitoringResponseData<SuccessBodyType>(
    val code: Int,

    val body: SuccessBodyType? = null,

    val errorBody: ObmeniaMonitoringApiErrorResponse? = null
) {

    /**
     * Any 2xx code counts, for example 204, even when body is null.
     */
    val isSuccess: Boolean
        get() = code in 200..299
}
