/*
 * Gives Gson the response-wrapper type parameterized with ObmeniaMonitoringApiDeviceSimpleData.
 */
package ru.obmenia.scales.service.monitoring.obmeniaMonitoring

import com.google.gson.reflect.TypeToken
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.ObmeniaMonitoringApiResponseData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.device.ObmeniaMonitoringApiDeviceSimpleData

/**
 * Gson reads the payload type from this superclass, which passing the raw wrapper class alone
 * could not supply.
 */
class SendAlertDataResponseType internal constructor() : TypeToken<ObmeniaMonitoringApiResponseData<ObmeniaMonitoringApiDeviceSimpleData>>()
