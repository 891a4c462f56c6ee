/*
 * Maps settings to SettingDao rows keyed by the type's code; writes look up the row first, then
 * delete it on null or insert a copy or a new row.
 */
package ru.obmenia.scales.service.main.settings

import ru.obmenia.scales.database.dao.SettingDao
import ru.obmenia.scales.database.model.Setting
import ru.obmenia.scales.database.model.enums.SettingType

class SettingRepositoryDatabase(
	private val databaseSettingsDao: SettingDao
) : ISettingRepository {

	override suspend fun getSetting(settingType: SettingType): Setting? {
		return databaseSettingsDao.getByCode(settingType.code)
	}

	override suspend fun setSetting(settingType: SettingType, value: String?) {
		val setting = databaseSettingsDao.getByCode(settingType.code)
		// Удаляем настройку, если значение не задано
		if (value == null) {
			// Given null with nothing stored, no DAO call is made.
			if (setting != null) {
				databaseSettingsDao.delete(setting.id)
			}
		}
		// Задаем или устанавливаем новое значение
		else {
			// A copy keeps the stored row's id; a new Setting gets id 0 and the enum's name.
			val newSetting = setting?.copy(value = value)
				?: Setting(0, settingType, settingType.name, value, false)
			databaseSettingsDao.insert(newSetting)
		}
	}
}
