/*
 * Gives Gson the table-wrapper type parameterized with ObmeniaMonitoringApiMinItemData.
 */
package ru.obmenia.scales.service.monitoring.obmeniaMonitoring

import com.google.gson.reflect.TypeToken
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.ObmeniaMonitoringApiTableData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.store.ObmeniaMonitoringApiMinItemData

/**
 * The element type sits in the generic superclass, where TypeToken reads it at runtime despite
 * erasure.
 */
class StoreDepartmentsOnPageTableType internal constructor() :
    TypeToken<ObmeniaMonitoringApiTableData<ObmeniaMonitoringApiMinItemData>>()
