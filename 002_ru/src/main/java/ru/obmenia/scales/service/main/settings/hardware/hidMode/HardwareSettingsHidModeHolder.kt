/*
 * Pairs a connection setting with optional HID mode settings and makes copies of that pair. A copy
 * either clones the connection or reuses one the caller supplies. The companion builds a default
 * instance and returns it as Gson JSON text.
 */
package ru.obmenia.scales.service.main.settings.hardware.hidMode

import com.google.gson.Gson

import ru.obmenia.scales.service.main.settings.hardware.base.HardwareSettings
import ru.obmenia.scales.service.main.settings.hardware.connection.base.BaseSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.UsbRsSettingsConnection

data class HardwareSettingsHidModeHolder(
	override val connectionSettings: BaseSettingsConnection,
	val hardwareHidModeSettings: HardwareHidModeSettings?
) : HardwareSettings {
	override fun clone(): HardwareSettingsHidModeHolder {
		// The HID part is duplicated through the data class copy, which carries its single Int
		// field over. A null HID part stays null.
		return HardwareSettingsHidModeHolder(connectionSettings.clone(), hardwareHidModeSettings?.copy())
	}

	override fun clone(connectionSettings: BaseSettingsConnection): HardwareSettingsHidModeHolder {
		// The passed connection is stored as given, not cloned.
		return HardwareSettingsHidModeHolder(connectionSettings, hardwareHidModeSettings?.copy())
	}

	companion object {
		fun getDefualt(gson: Gson): String {
			// The default uses the fixed connection values shown and a HardwareHidModeSettings
			// with structure number 1.
			return gson.toJson(HardwareSettingsHidModeHolder(
				connectionSettings = UsbRsSettingsConnection(
					"8963",
					"1659",
					9600
				),
				hardwareHidModeSettings = HardwareHidModeSettings()
			))
		}
	}
}
