/*
 * Contract for a light device: open suspends and reports success with a Boolean, setLight shows
 * one LightType, and close does not suspend.
 */
package ru.obmenia.scales.service.hardware.lights

import ru.obmenia.scales.service.main.settings.hardware.lights.HardwareSettingsLightsHolder

interface ILightsHardware {
    fun isOpened(): Boolean

    suspend fun open(settings: HardwareSettingsLightsHolder): Boolean

    fun close()

    suspend fun setLight(type: LightType)
}
