/*
 * Gives Gson the table-wrapper type parameterized with ObmeniaMonitoringApiMinItemData.
 */
package ru.obmenia.scales.service.monitoring.obmeniaMonitoring

import com.google.gson.reflect.TypeToken
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.ObmeniaMonitoringApiTableData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.store.ObmeniaMonitoringApiMinItemData

/**
 * Describes the same parameterized type as StoreDepartmentsOnPageTableType, so Gson treats both
 * tokens identically when parsing.
 */
class StoreRegionsOnPageTableType internal constructor() : TypeToken<ObmeniaMonitoringApiTableData<ObmeniaMonitoringApiMinItemData>>()
