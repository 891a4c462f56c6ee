/*
 * Reads and writes settings through the Android system instead of storage: the language comes from
 * the device's default locale and is changed through the system manager.
 */
package ru.obmenia.scales.service.main.settings

import java.util.Locale

import ru.obmenia.scales.database.model.Setting
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.common.ScalesLanguage
import ru.obmenia.scales.service.main.base.ISystemManager

/**
 * Репозиторий настроек. Настроек сохраняемых на хранилище системы (android)
 */
class SettingRepositorySystemSettings(
    private val systemManager: ISystemManager,
) : ISettingRepository {

    companion object {
        val availableSettingTypes: List<SettingType> = listOf(
            SettingType.LANGUAGE,
        )
    }

    override suspend fun getSetting(settingType: SettingType): Setting {
        val result = when (settingType) {
            SettingType.LANGUAGE -> {
                // Matches the locale's language to a ScalesLanguage and returns that language's
                // code as a string, or the type's default if nothing matches.
                ScalesLanguage
                    .getByValueOrNull(Locale.getDefault().language)
                    ?.code?.toString() ?: settingType.default
            }

            else -> {
                settingType.default
            }
        }

        // Builds a fresh Setting with id 0 on every call, because nothing is loaded from storage.
        return Setting(
            id = 0,
            code = settingType,
            name = settingType.name,
            value = result,
            deleted = false,
        )
    }

    override suspend fun setSetting(settingType: SettingType, value: String?) {
        when (settingType) {
            SettingType.LANGUAGE -> {
                // A null, non-numeric or unknown code returns silently and leaves the system
                // language unchanged.
                val code = value?.toIntOrNull() ?: return
                val newLang = ScalesLanguage.getByCodeOrNull(code) ?: return
                systemManager.setLanguage(newLang)
            }

            else -> {}
        }
    }
}
