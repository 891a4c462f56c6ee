/*
 * Returns the scenario path from the settings manager's getScenarioPath extension as a success
 * Response. An exception from it is not caught here.
 */
package ru.obmenia.scales.service.aidl

import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getScenarioPath

internal suspend fun handleScenarioPath(manager: ISettingsManager): Response {
    LoggerApp.debug("ApiService", "start handle get get scenario path")
    return Response.success(manager.getScenarioPath())
}
