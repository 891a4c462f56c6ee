/*
 * Returns the logging level setting as a success Response. There is no try here, so an exception
 * from the lookup reaches the caller.
 */
package ru.obmenia.scales.service.aidl

import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager

internal suspend fun handleLogLevel(manager: ISettingsManager): Response {
    LoggerApp.debug("ApiService", "start handle get log level")
    return Response.success(manager.get(SettingType.LOGGING_LEVEL))
}
