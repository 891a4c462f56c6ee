/*
 * Light settings variant tagged DEFAULT; clone returns a data class copy.
 */
package ru.obmenia.scales.service.main.settings.hardware.lights

data class DefaultLightsSettings(
	val showLightSetting: Boolean = false
) : BaseLightsSettings(LightsSettingsType.DEFAULT) {
	override fun clone(): BaseLightsSettings {
		return copy()
	}
}
