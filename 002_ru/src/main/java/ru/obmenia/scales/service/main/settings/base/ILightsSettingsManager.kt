/*
 * Suspending access to the lights, kept as an on/off flag and a HardwareSettingsLightsHolder, each
 * with its own getter and setter.
 */
package ru.obmenia.scales.service.main.settings.base

import ru.obmenia.scales.service.main.settings.hardware.lights.HardwareSettingsLightsHolder

interface ILightsSettingsManager {

    suspend fun getLightsIsOn(): Boolean
    suspend fun getLightsSettings(): HardwareSettingsLightsHolder
    suspend fun setLightsIsOn(isOn: Boolean)
    suspend fun setLightsSetting(settings: HardwareSettingsLightsHolder)

}
