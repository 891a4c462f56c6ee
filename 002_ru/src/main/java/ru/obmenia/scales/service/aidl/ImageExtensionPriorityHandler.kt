/*
 * Returns the image extension priority setting as a success Response, or a logged error Response
 * on failure.
 */
package ru.obmenia.scales.service.aidl

import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager

internal suspend fun handleImageExtensionPriority(manager: ISettingsManager): Response {
    return try {
        // A null setting becomes an empty string, so the success payload is never null.
        Response.success(manager.get(SettingType.PRIORITY_OF_IMAGE_EXTENSION) ?: "")
    } catch (e: Throwable) {
        LoggerApp.error("ApiService", "get image extension priority error", e)
        Response.error("Unknown exception")
    }
}
