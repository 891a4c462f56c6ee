/*
 * Suspending access to HID mode, kept as an on/off flag and a HardwareSettingsHidModeHolder, each
 * with its own getter and setter.
 */
package ru.obmenia.scales.service.main.settings.base

import ru.obmenia.scales.service.main.settings.hardware.hidMode.HardwareSettingsHidModeHolder

interface IHidModeSetingsManager {

    suspend fun getHidModeIsOn(): Boolean
    suspend fun getHidModeSettings(): HardwareSettingsHidModeHolder
    suspend fun setHidModeIsOn(isOn: Boolean)
    suspend fun setHidModeSetting(settings: HardwareSettingsHidModeHolder)

}
