/*
 * Fetches one page of stores, filtered by region and type, from the data source's client and
 * returns the wrapped response as is.
 */
package ru.obmenia.scales.service.monitoring.obmeniaMonitoring

import kotlin.jvm.internal.Ref

import ru.obmenia.scales.service.monitoring.commonModels.MonitoringResponseData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.ObmeniaMonitoringApiTableData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.store.ObmeniaMonitoringApiStoreData

/**
 * Only the holder's current value is sent; this function never advances the page.
 */
suspend fun ObmeniaMonitoringRemoteDataSource.getStoresResponseBody(
    page: Ref.IntRef,
    region: String,
    type: String
): MonitoringResponseData<ObmeniaMonitoringApiTableData<ObmeniaMonitoringApiStoreData>> =
    client.getStoresOnPage(
        page = page.element,
        region = region,
        type = type
    )
