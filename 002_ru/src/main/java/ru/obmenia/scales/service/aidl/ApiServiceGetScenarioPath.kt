/*
 * Returns the scenario path from the common settings as a success response.
 */
package ru.obmenia.scales.service.aidl

import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getScenarioPath

suspend fun getScenarioPathResponse(commonSettingsManager: ISettingsManager): Response {
    LoggerApp.debug("ApiService", "start handle get get scenario path")
    // getScenarioPath is an extension on ISettingsManager, and its exceptions reach the caller.
    return Response.success(commonSettingsManager.getScenarioPath())
}
