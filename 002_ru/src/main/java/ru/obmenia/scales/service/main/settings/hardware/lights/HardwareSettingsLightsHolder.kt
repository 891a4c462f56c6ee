/*
 * Pairs a connection setting with optional light settings and copies the pair, letting each light
 * variant clone itself.
 */
package ru.obmenia.scales.service.main.settings.hardware.lights

import ru.obmenia.scales.service.main.settings.hardware.base.HardwareSettings
import ru.obmenia.scales.service.main.settings.hardware.connection.base.BaseSettingsConnection

data class HardwareSettingsLightsHolder(
	override val connectionSettings: BaseSettingsConnection,
	val lightSettings: BaseLightsSettings?
) : HardwareSettings {

	override fun clone(): HardwareSettingsLightsHolder {
		return HardwareSettingsLightsHolder(
			connectionSettings = connectionSettings.clone(),
			lightSettings = lightSettings?.clone()
		)
	}

	/**
	 * Keeps the passed connection as is, so it is shared with the caller, while the lights are
	 * still cloned.
	 */
	override fun clone(connectionSettings: BaseSettingsConnection): HardwareSettingsLightsHolder {
		return HardwareSettingsLightsHolder(
			connectionSettings = connectionSettings,
			lightSettings = lightSettings?.clone()
		)
	}
}
