/*
 * Gives Gson the response-wrapper type parameterized with ObmeniaMonitoringApiDeviceSimpleData.
 */
package ru.obmenia.scales.service.monitoring.obmeniaMonitoring

import com.google.gson.reflect.TypeToken
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.ObmeniaMonitoringApiResponseData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.device.ObmeniaMonitoringApiDeviceSimpleData

/**
 * Describes the same parameterized type as CreateNewDeviceResponseType, so Gson treats both tokens
 * identically when parsing.
 */
class CreateNewModelResponseType internal constructor() : TypeToken<ObmeniaMonitoringApiResponseData<ObmeniaMonitoringApiDeviceSimpleData>>()
