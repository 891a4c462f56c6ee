/*
 * Answers a caching-density query by reading the CACHING_DENSITY setting and returning it as a
 * success response; any exception, including a failed cast to String, is logged and becomes an
 * error response.
 */
package ru.obmenia.scales.service.aidl

import ru.obmenia.scales.aidl.model.Query
import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager

class GetCachingDensityHandler(private val manager: ISettingsManager) {

    suspend fun invoke(query: Query): Response {
        return try {
            LoggerApp.debug("ApiService", "start handle get image caching density")
            val response = manager.get(SettingType.CACHING_DENSITY)
            Response.success(response as String)
        } catch (e: Exception) {
            val message = "error with /caching_density"
            LoggerApp.log(message, e, "ApiService")
            // The exception's own message is sent when present; the fixed route text is used only
            // if that message is null.
            Response.error(e.message ?: message)
        }
    }
}
