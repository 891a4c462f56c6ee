/*
 * Returns the logging level setting as a string in a success Response; with no try block, a failed
 * read or cast propagates to the caller.
 */
package ru.obmenia.scales.service.aidl

import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager

internal suspend fun getLogLevel(commonSettingsManager: ISettingsManager): Response {
    LoggerApp.debug("ApiService", "start handle get log level")
    val priority = commonSettingsManager.get(SettingType.LOGGING_LEVEL) as String
    return Response.success(priority)
}
