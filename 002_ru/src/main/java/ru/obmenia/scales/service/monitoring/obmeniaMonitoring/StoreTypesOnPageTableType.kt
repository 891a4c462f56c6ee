/*
 * Gives Gson the table-wrapper type parameterized with ObmeniaMonitoringApiMinItemData.
 */
package ru.obmenia.scales.service.monitoring.obmeniaMonitoring

import com.google.gson.reflect.TypeToken
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.ObmeniaMonitoringApiTableData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.store.ObmeniaMonitoringApiMinItemData

/**
 * Describes the same parameterized type as StoreRegionsOnPageTableType, so the two tokens are
 * interchangeable for Gson.
 */
class StoreTypesOnPageTableType internal constructor() : TypeToken<ObmeniaMonitoringApiTableData<ObmeniaMonitoringApiMinItemData>>()
