/*
 * Answers a query with the logging level read from common settings, returned as a string.
 */
package ru.obmenia.scales.service.aidl

import ru.obmenia.scales.aidl.model.Query
import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager

class ApiServiceLogLevelHandler(private val commonSettingsManager: ISettingsManager) {
    suspend operator fun invoke(query: Query): Response {
        LoggerApp.debug("ApiService", "start handle get log level")
        // There is no try here. A failing settings read or a non-String value propagates to the
        // caller instead of becoming an error response.
        return Response.success(commonSettingsManager.get(SettingType.LOGGING_LEVEL) as String)
    }
}
