/*
 * Reads the image caching density setting and returns it in a success Response, turning any
 * exception into a logged error Response.
 */
package ru.obmenia.scales.service.aidl

import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager

internal suspend fun getCachingDensity(commonSettingsManager: ISettingsManager): Response = try {
    LoggerApp.debug("ApiService", "start handle get image caching density")
    // A stored value that is not a String throws here and ends in the catch branch.
    val value = commonSettingsManager.get(SettingType.CACHING_DENSITY) as String
    Response.success(value)
} catch (ex: Exception) {
    LoggerApp.log("error with /caching_density", ex, "ApiService")
    Response.error(ex.message ?: "error with /caching_density")
}
