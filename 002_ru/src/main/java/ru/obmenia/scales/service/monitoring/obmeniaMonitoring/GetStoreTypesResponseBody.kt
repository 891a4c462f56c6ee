/*
 * Fetches one page of store types from the data source's client and hands back its wrapped
 * response unchanged.
 */
package ru.obmenia.scales.service.monitoring.obmeniaMonitoring

import kotlin.jvm.internal.Ref

import ru.obmenia.scales.service.monitoring.commonModels.MonitoringResponseData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.ObmeniaMonitoringApiTableData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.store.ObmeniaMonitoringApiMinItemData

/**
 * The page holder is read but never incremented here, so paging forward stays with the caller.
 */
suspend fun ObmeniaMonitoringRemoteDataSource.getStoreTypesResponseBody(
    page: Ref.IntRef
): MonitoringResponseData<ObmeniaMonitoringApiTableData<ObmeniaMonitoringApiMinItemData>> =
    client.getStoreTypesOnPage(page = page.element)
