/*
 * Answers a query with the image extension priority stored in common settings, or with an error
 * response when reading it fails.
 */
package ru.obmenia.scales.service.aidl

import ru.obmenia.scales.aidl.model.Query
import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager

class ApiServiceImageExtensionHandler(private val commonSettingsManager: ISettingsManager) {
    suspend operator fun invoke(query: Query): Response {
        return try {
            // The value is cast to String. A non-String value makes the cast throw, and the catch
            // below turns that into a logged, generic error.
            Response.success(
                commonSettingsManager.get(SettingType.PRIORITY_OF_IMAGE_EXTENSION) as String
            )
        } catch (e: Throwable) {
            LoggerApp.error("ApiService", "get image extension priority error", e)
            Response.error("Unknown exception")
        }
    }
}
