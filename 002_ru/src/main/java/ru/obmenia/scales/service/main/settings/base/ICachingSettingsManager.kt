/*
 * Suspending read and write of one on/off flag for caching images.
 */
package ru.obmenia.scales.service.main.settings.base

interface ICachingSettingsManager {

    suspend fun getEnabledCachingImages(): Boolean
    suspend fun setEnabledCachingImages(on: Boolean)

}
