/*
 * Answers the log-level query by reading the LOGGING_LEVEL setting and returning it in a success
 * response.
 */
package ru.obmenia.scales.service.aidl

import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager

suspend fun getLogLevel(commonSettingsManager: ISettingsManager): Response {
    LoggerApp.debug("ApiService", "start handle get log level")
    // The cast throws if the stored value is not a non-null String.
    return Response.success(commonSettingsManager.get(SettingType.LOGGING_LEVEL) as String)
}
