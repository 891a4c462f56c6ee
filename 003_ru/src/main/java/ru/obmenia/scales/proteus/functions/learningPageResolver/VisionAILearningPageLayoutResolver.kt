package ru.obmenia.scales.proteus.functions.learningPageResolver

import kotlinx.coroutines.runBlocking

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.ui.ServiceManager

class VisionAILearningPageLayoutResolver(
    private val serviceManager: ServiceManager
) {

    private companion object {
        const val TAG = "VisionAIProductPageLayoutResolver"
        const val CACHE_TTL_MILLIS = 5000L
        /**
         * This lives in the companion object, so every resolver instance shares it across both
         * page functions.
         */
        var cachedValue: CachedValue? = null
    }

    private data class CachedValue(
        val timestampMillis: Long,
        val value: Boolean
    )

    fun isVisionAIRestApiV2(): Boolean {
        val now = System.currentTimeMillis()
        val cached = cachedValue
        /**
         * Values younger than 5000 ms are reused. For example, a value cached at 10000 is returned
         * at 14999 and fetched again at 15000.
         */
        if (cached != null && now - cached.timestampMillis < CACHE_TTL_MILLIS) {
            return cached.value
        }

        /**
         * A null response, a missing key or any exception yields false. Only the answer's false (a
         * missing key) is cached like a real answer; a failed lookup is asked again next time.
         */
        val resolved = try {
            (runBlocking { serviceManager.apiRequestGetSettingsFormService() } ?: return false).settings
                ?.get("VISION_AI_REST_API_V2")
                ?.equals("true", ignoreCase = true) ?: false
        } catch (e: Exception) {
            LoggerApp.error(TAG, "Failed to resolve VisionAI device type", e)
            return false
        }

        cachedValue = CachedValue(now, resolved)
        return resolved
    }
}
