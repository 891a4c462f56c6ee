/*
 * Returns the image caching enable setting as a success Response; any Exception from the settings
 * lookup is logged and becomes an error Response.
 */
package ru.obmenia.scales.service.aidl

import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager

internal suspend fun handleCachingEnable(manager: ISettingsManager): Response {
    return try {
        LoggerApp.debug("ApiService", "start handle get image caching enable")
        Response.success(manager.get(SettingType.CACHING_ENABLE))
    } catch (e: Exception) {
        LoggerApp.log("error with /caching_enable", e, "ApiService")
        // Uses a fixed text when the exception has no message, so the error Response still carries
        // text.
        Response.error(e.message ?: "error with /caching_enable")
    }
}
