/*
 * Picks the lights implementation from the settings: the fake one only when the light settings
 * type is FAKE, and the USB-RS backed one otherwise.
 */
package ru.obmenia.scales.service.hardware.lights.impl

import android.content.Context
import ru.obmenia.scales.service.hardware.lights.ILightsHardware
import ru.obmenia.scales.service.main.settings.hardware.lights.HardwareSettingsLightsHolder
import ru.obmenia.scales.service.main.settings.hardware.lights.LightsSettingsType

object LightsHardwareGenerator {

    fun getLightHardware(
        context: Context,
        settings: HardwareSettingsLightsHolder
    ): ILightsHardware {
        // A null lightSettings also takes the else branch. There, connectionSettings must be a
        // UsbRsSettingsConnection, or the cast in LightsHardwareImpl.generate throws.
        return when (settings.lightSettings?.type) {
            LightsSettingsType.FAKE -> {
                return FakeLightsHardware.generate(context)
            }
            else -> {
                return LightsHardwareImpl.generate(context, settings.connectionSettings)
            }
        }
    }
}
