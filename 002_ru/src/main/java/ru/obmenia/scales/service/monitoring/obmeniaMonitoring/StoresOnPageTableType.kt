/*
 * Gives Gson the table-wrapper type parameterized with ObmeniaMonitoringApiStoreData.
 */
package ru.obmenia.scales.service.monitoring.obmeniaMonitoring

import com.google.gson.reflect.TypeToken
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.ObmeniaMonitoringApiTableData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.store.ObmeniaMonitoringApiStoreData

/**
 * TypeToken reads the element type from this generic superclass at runtime, so it is not lost to
 * erasure.
 */
class StoresOnPageTableType internal constructor() : TypeToken<ObmeniaMonitoringApiTableData<ObmeniaMonitoringApiStoreData>>()
