package ru.obmenia.scales.service.main.settings.base

import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.SystemDateSetting

/**
 * Every setting of the service, stored as a string under its [SettingType]; SettingsManagerImpl
 * implements it, and the typed accessors in ISettingsManager.kt read and write through it.
 */
interface ISettingsManager {

    suspend operator fun get(settingType: SettingType): String

    suspend operator fun set(settingType: SettingType, value: String)

    fun getWithRunBlocking(settingName: String): String

    suspend fun getSystemDateSettings(): SystemDateSetting

    suspend fun setSystemDateSettings(settings: SystemDateSetting)
}
