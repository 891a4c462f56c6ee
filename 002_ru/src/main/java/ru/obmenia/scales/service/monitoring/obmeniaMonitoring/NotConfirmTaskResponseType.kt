/*
 * Gives Gson the response-wrapper type parameterized with ObmeniaMonitoringApiMinItemData.
 */
package ru.obmenia.scales.service.monitoring.obmeniaMonitoring

import com.google.gson.reflect.TypeToken
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.ObmeniaMonitoringApiResponseData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.store.ObmeniaMonitoringApiMinItemData

/**
 * Describes the same parameterized type as ConfirmTaskResponseType, so the two tokens are
 * interchangeable for Gson.
 */
class NotConfirmTaskResponseType internal constructor() :
    TypeToken<ObmeniaMonitoringApiResponseData<ObmeniaMonitoringApiMinItemData>>()
