/*
 * Light settings variant tagged FAKE; clone returns a data class copy.
 */
package ru.obmenia.scales.service.main.settings.hardware.lights

data class FakeLightSettings(
	val showFakeLightSetting: Boolean = false
) : BaseLightsSettings(LightsSettingsType.FAKE) {
	override fun clone(): BaseLightsSettings {
		return copy()
	}
}
