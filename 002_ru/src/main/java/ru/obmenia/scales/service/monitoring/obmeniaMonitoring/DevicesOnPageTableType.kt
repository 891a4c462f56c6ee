/*
 * Gives Gson the table-wrapper type parameterized with ObmeniaMonitoringApiDeviceData.
 */
package ru.obmenia.scales.service.monitoring.obmeniaMonitoring

import com.google.gson.reflect.TypeToken
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.ObmeniaMonitoringApiTableData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.device.ObmeniaMonitoringApiDeviceData

/**
 * TypeToken reads the type argument from this generic superclass at runtime, so the element type
 * is not lost.
 */
class DevicesOnPageTableType internal constructor() : TypeToken<ObmeniaMonitoringApiTableData<ObmeniaMonitoringApiDeviceData>>()
