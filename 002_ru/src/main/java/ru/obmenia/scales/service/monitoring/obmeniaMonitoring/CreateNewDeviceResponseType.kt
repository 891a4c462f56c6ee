/*
 * Gives Gson the parameterized type of a response wrapper whose payload type is
 * ObmeniaMonitoringApiDeviceSimpleData.
 */
package ru.obmenia.scales.service.monitoring.obmeniaMonitoring

import com.google.gson.reflect.TypeToken
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.ObmeniaMonitoringApiResponseData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.device.ObmeniaMonitoringApiDeviceSimpleData

/**
 * The internal constructor limits creating this token to the module, and every instance reports
 * the same Type.
 */
class CreateNewDeviceResponseType internal constructor() : TypeToken<ObmeniaMonitoringApiResponseData<ObmeniaMonitoringApiDeviceSimpleData>>()
