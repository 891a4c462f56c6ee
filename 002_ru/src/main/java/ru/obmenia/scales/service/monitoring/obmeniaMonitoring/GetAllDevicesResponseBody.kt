/*
 * Fetches one page of devices, filtered by store, address and department, from the data source's
 * client and returns its wrapped response as is.
 */
package ru.obmenia.scales.service.monitoring.obmeniaMonitoring

import kotlin.jvm.internal.Ref

import ru.obmenia.scales.service.monitoring.commonModels.MonitoringResponseData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.ObmeniaMonitoringApiTableData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.device.ObmeniaMonitoringApiDeviceData

/**
 * Reads the holder's current page without changing it, so the caller must advance the holder
 * between calls.
 */
suspend fun ObmeniaMonitoringRemoteDataSource.getAllDevicesResponseBody(
    page: Ref.IntRef,
    store: String,
    address: String,
    department: String
): MonitoringResponseData<ObmeniaMonitoringApiTableData<ObmeniaMonitoringApiDeviceData>> =
    client.getDevicesOnPage(
        page = page.element,
        store = store,
        address = address,
        department = department
    )
