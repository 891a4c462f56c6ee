/*
 * Suspending access to scales settings: an on/off flag and a HardwareSettingsScalesHolder.
 */
package ru.obmenia.scales.service.main.settings.base

import ru.obmenia.scales.service.main.settings.hardware.scales.HardwareSettingsScalesHolder

interface IScalesSettingsManager {

    suspend fun getScalesSettings(): HardwareSettingsScalesHolder
    suspend fun getScalesIsOn(): Boolean
    suspend fun setScalesSetting(settings: HardwareSettingsScalesHolder)
    suspend fun setScalesIsOn(on: Boolean)
    /**
     * Tare is read and written as a Double through its own pair of methods, apart from the
     * settings holder.
     */
    suspend fun getTare(): Double
    suspend fun setTare(tare: Double)

}
