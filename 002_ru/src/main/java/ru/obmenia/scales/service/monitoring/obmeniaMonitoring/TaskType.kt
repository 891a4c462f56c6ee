/*
 * Gives Gson a Type for ObmeniaMonitoringApiTaskData; unlike the wrapper tokens, this token takes
 * no type argument.
 */
package ru.obmenia.scales.service.monitoring.obmeniaMonitoring

import com.google.gson.reflect.TypeToken
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.task.ObmeniaMonitoringApiTaskData

class TaskType internal constructor() : TypeToken<ObmeniaMonitoringApiTaskData>()
