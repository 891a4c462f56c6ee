/*
 * Gives Gson the table-wrapper type parameterized with ObmeniaMonitoringApiModelData.
 */
package ru.obmenia.scales.service.monitoring.obmeniaMonitoring

import com.google.gson.reflect.TypeToken
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.ObmeniaMonitoringApiTableData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.model.ObmeniaMonitoringApiModelData

/**
 * The generic superclass carries the element type that a plain class literal would drop.
 */
class ModelsOnPageTableType internal constructor() : TypeToken<ObmeniaMonitoringApiTableData<ObmeniaMonitoringApiModelData>>()
