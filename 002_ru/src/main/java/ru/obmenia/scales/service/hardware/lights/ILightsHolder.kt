/*
 * Exposes its currentHardware device alongside the same open, isOpened and setLight calls, but
 * here close suspends, unlike the device's own close.
 */
package ru.obmenia.scales.service.hardware.lights

import ru.obmenia.scales.service.main.settings.hardware.lights.HardwareSettingsLightsHolder

interface ILightsHolder {

    val currentHardware: ILightsHardware

    fun isOpened(): Boolean

    suspend fun open(settings: HardwareSettingsLightsHolder): Boolean

    suspend fun close()

    suspend fun setLight(type: LightType)

}
