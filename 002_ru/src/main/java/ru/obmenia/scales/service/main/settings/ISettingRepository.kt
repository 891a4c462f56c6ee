/*
 * Suspending read and write of a Setting keyed by SettingType; getSetting may return null when
 * none exists.
 */
package ru.obmenia.scales.service.main.settings

import ru.obmenia.scales.database.model.Setting
import ru.obmenia.scales.database.model.enums.SettingType

interface ISettingRepository {
	suspend fun getSetting(settingType: SettingType): Setting?
	suspend fun setSetting(settingType: SettingType, value: String?)
}
