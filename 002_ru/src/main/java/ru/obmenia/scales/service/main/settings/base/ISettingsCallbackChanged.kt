/*
 * Listener called with a SettingType and its new value, passed as a String.
 */
package ru.obmenia.scales.service.main.settings.base

import ru.obmenia.scales.database.model.enums.SettingType

interface ISettingsCallbackChanged {
	fun changed(type: SettingType, newValue: String)
}
