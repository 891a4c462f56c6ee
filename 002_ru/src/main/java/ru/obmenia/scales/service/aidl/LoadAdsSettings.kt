/*
 * Answers an advertisement-settings query. It reads the ad flag, two timers and the screensaver
 * flag from the settings manager and packs them into an AdsSettingsContainer, with the timers
 * converted to milliseconds. The container goes back as a JSON success response, or as a generic
 * error response if any step throws.
 */
package ru.obmenia.scales.service.aidl

import android.util.Log
import ru.obmenia.scales.aidl.model.AdsSettingsContainer
import ru.obmenia.scales.aidl.model.Query
import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getAdvertisementImageTimer
import ru.obmenia.scales.service.main.settings.base.getAdvertisementIsOn
import ru.obmenia.scales.service.main.settings.base.getAdvertisementStartTimer
import ru.obmenia.scales.service.main.settings.base.getScreensaverIsOn

internal class LoadAdsSettings(
    private val commonSettingsManager: ISettingsManager,
    private val service: ApiServiceImpl,
) {
    suspend operator fun invoke(query: Query): Response {
        return try {
            // All settings are read first; the timers (in seconds) are parsed afterwards.
            val isOn = commonSettingsManager.getAdvertisementIsOn()
            val startTimer = commonSettingsManager.getAdvertisementStartTimer()
            val imageTimer = commonSettingsManager.getAdvertisementImageTimer()
            val screensaverIsOn = commonSettingsManager.getScreensaverIsOn()
            // The multiplication is done on Long, not Int, so a timer of 5 becomes 5000 ms without
            // risk of Int overflow for large values.
            val adsSettings = AdsSettingsContainer(
                isOn,
                startTimer.toLong() * 1000,
                imageTimer.toLong() * 1000,
                screensaverIsOn,
            )
            Log.d("ApiService", "got advertisement settings: $adsSettings")
            // The container is serialized with the service's Gson instance, and the JSON string
            // becomes the success payload.
            val result = service.gson.toJson(adsSettings)
            Response.success(result)
        } catch (t: Throwable) {
            // Any failure in reading, converting or serializing ends up here. The caller gets only
            // a fixed message, and the details go to the log.
            LoggerApp.error("ApiService", "advertisement settings error", t)
            Response.error("Unknown exception")
        }
    }
}
