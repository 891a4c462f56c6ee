/*
 * Answers the scenario-path request by writing a debug log entry, then returning the settings
 * manager's stored scenario path wrapped in a success response.
 */
package ru.obmenia.scales.service.aidl

import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getScenarioPath

private const val TAG = "ApiService"

suspend fun fetchScenarioPath(commonSettingsManager: ISettingsManager): Response {
    LoggerApp.debug(TAG, "start handle get get scenario path")
    return Response.success(commonSettingsManager.getScenarioPath())
}
