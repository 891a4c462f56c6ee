/*
 * Returns the image extension priority setting as a string in a success Response; any Throwable,
 * not only Exception, is logged and answered with one fixed error text.
 */
package ru.obmenia.scales.service.aidl

import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager

internal suspend fun getImageExtensionPriority(commonSettingsManager: ISettingsManager): Response {
    return try {
        val value =
            commonSettingsManager.get(SettingType.PRIORITY_OF_IMAGE_EXTENSION) as String
        Response.success(value)
    } catch (ex: Throwable) {
        LoggerApp.error("ApiService", "get image extension priority error", ex)
        Response.error("Unknown exception")
    }
}
