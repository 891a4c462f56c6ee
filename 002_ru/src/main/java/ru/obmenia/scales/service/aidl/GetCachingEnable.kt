/*
 * Reads the image caching enable setting and returns it as a string in a success Response;
 * exceptions become a logged error Response.
 */
package ru.obmenia.scales.service.aidl

import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager

internal suspend fun getCachingEnable(commonSettingsManager: ISettingsManager): Response = try {
    LoggerApp.debug("ApiService", "start handle get image caching enable")
    val value = commonSettingsManager.get(SettingType.CACHING_ENABLE) as String
    Response.success(value)
} catch (ex: Exception) {
    LoggerApp.log("error with /caching_enable", ex, "ApiService")
    // The exception message is used when present, otherwise the fixed endpoint text.
    Response.error(ex.message ?: "error with /caching_enable")
}
