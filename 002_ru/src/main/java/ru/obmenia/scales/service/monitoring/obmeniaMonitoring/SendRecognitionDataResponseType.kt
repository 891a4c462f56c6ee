/*
 * Gives Gson the response-wrapper type parameterized with ObmeniaMonitoringApiMinItemData.
 */
package ru.obmenia.scales.service.monitoring.obmeniaMonitoring

import com.google.gson.reflect.TypeToken
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.ObmeniaMonitoringApiResponseData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.store.ObmeniaMonitoringApiMinItemData

/**
 * Describes the same parameterized type as ConfirmTaskResponseType and NotConfirmTaskResponseType,
 * so Gson treats these tokens identically.
 */
class SendRecognitionDataResponseType internal constructor() :
    TypeToken<ObmeniaMonitoringApiResponseData<ObmeniaMonitoringApiMinItemData>>()
