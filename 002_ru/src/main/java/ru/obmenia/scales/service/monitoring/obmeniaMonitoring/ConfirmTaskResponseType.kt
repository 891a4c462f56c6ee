/*
 * Gives Gson the parameterized type of a response wrapper whose payload type is
 * ObmeniaMonitoringApiMinItemData.
 */
package ru.obmenia.scales.service.monitoring.obmeniaMonitoring

import com.google.gson.reflect.TypeToken
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.ObmeniaMonitoringApiResponseData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.store.ObmeniaMonitoringApiMinItemData

/**
 * Subclassing TypeToken records the type argument in the class signature, where it survives
 * erasure.
 */
class ConfirmTaskResponseType internal constructor() : TypeToken<ObmeniaMonitoringApiResponseData<ObmeniaMonitoringApiMinItemData>>()
