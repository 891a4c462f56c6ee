/*
 * Returns the scenario path from the settings manager's getScenarioPath extension as a success
 * response; with no try/catch here, any exception it throws reaches the caller instead of becoming
 * an error response.
 */
package ru.obmenia.scales.service.aidl

import ru.obmenia.scales.aidl.model.Query
import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getScenarioPath

class GetScenarioPathHandler(private val manager: ISettingsManager) {

    suspend fun invoke(query: Query): Response {
        LoggerApp.debug("ApiService", "start handle get get scenario path")

        val scenarioPath = manager.getScenarioPath()

        return Response.success(scenarioPath)
    }
}
