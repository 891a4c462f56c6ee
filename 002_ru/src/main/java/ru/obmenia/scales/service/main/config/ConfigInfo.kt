/*
 * Builds a fixed list of setting-type and string-value pairs from four sources: the settings a
 * user may access, a name-keyed map, an existing item list, or a JSON file. The map, list and file
 * sources validate every value and throw ValidationException at the first failure. The file source
 * parses JSON into a map and hands it to the map source. saveConfig checks rights on all items
 * before writing any of them, and toByteArray writes the items back as a JSON object of name to
 * value.
 */
package ru.obmenia.scales.service.main.config

import com.google.gson.Gson

import java.io.File
import java.util.TreeMap

import kotlin.text.Charsets

import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.exceptions.ValidationException
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.settings.base.IValidatorSettings

/**
 * Класс настройки для экспорта и импорта
 * @param configItems список настроек
 */
class ConfigInfo private constructor(val configItems: List<ConfigItem>){
    companion object {
        /**
         * Создает класс по выбранным настройкам
         */
        suspend fun generateBy(settingsManager: ISettingsManager, gson: Gson, user: RuleSetting): ConfigInfo {
            // Only setting types whose rule the user holds are exported, each with its current
            // value read from settingsManager.
            val listOfSettings = SettingType.values().filter { user.hasRule(it.ruleSetting) }
            return ConfigInfo(listOfSettings.map {
                ConfigItem(
                    it, settingsManager.get(it)
                )
            })
        }

        /**
         * Создает класс по выбранным настройкам
         */
        suspend fun generateBy(map: Map<String, Any>, gson: Gson, validatorSettings: IValidatorSettings): ConfigInfo {
            // Iterating the enum rather than the map keys drops unknown keys without error and
            // orders the result by SettingType declaration.
            val listOfSettings = SettingType.values()
                .filter { map[it.name] != null }.map { enumValue ->
                    val value = map[enumValue.name]!!
                    // Strings pass unchanged, while other parsed JSON values are turned back into
                    // JSON text, so a number parsed by Gson as 5.0 is stored as "5.0".
                    val valueAsStrong = if(value is String) value.toString() else gson.toJson(value)
                    val validateResult = validatorSettings.validate(enumValue, valueAsStrong)
                    if(!validateResult.success){
                        // One invalid value aborts the whole build, so no partial ConfigInfo is
                        // returned.
                        throw ValidationException(validateResult.error, "error validate ConfigItem $enumValue for value ${valueAsStrong}")
                    }
                    ConfigItem(enumValue, valueAsStrong)
                }
            return ConfigInfo(listOfSettings)
        }

        /**
         * Создает класс по выбранным настройкам
         */
        suspend fun generateBy(list: List<ConfigItem>, gson: Gson, validatorSettings: IValidatorSettings): ConfigInfo {
            val allSettings = SettingType.values().toList()
            // Items keep their input order, and duplicates of a type are not merged.
            val listOfSettings = list.filter { it.settingType in allSettings }.map { enumValue ->
                val validateResult = validatorSettings.validate(enumValue.settingType, enumValue.currentValue)
                if(!validateResult.success){
                    throw ValidationException(validateResult.error, "error validate ConfigItem ${enumValue.settingType} for value ${enumValue.currentValue}")
                }
                enumValue
            }
            return ConfigInfo(listOfSettings)
        }

        suspend fun generateBy(filePath: String, gson: Gson, validatorSettings: IValidatorSettings): ConfigInfo{
            // The whole file is read as UTF-8, and its top-level JSON must be an object for the
            // cast to Map to hold.
            return generateBy(gson.fromJson(String(File(filePath).readBytes(), Charsets.UTF_8), TreeMap::class.java) as Map<String, Any>, gson, validatorSettings)
        }
    }

    /**
     * Сохраняет настройки в SettingsManager, предварительно проверяя, что пользователь имеет право изменять каждую из них
     */
    suspend fun saveConfig(ruleSetting: RuleSetting, settingsManager: ISettingsManager){
        // All rights are checked before any write, so one missing right leaves every setting
        // unchanged.
        val item = configItems.firstOrNull { !ruleSetting.hasRule(it.settingType.ruleSetting) }
        if(item != null){
            throw IllegalAccessException("for setting ${item.settingType.name} is not have rule ${ruleSetting.name}")
        }
        for(configItem in configItems){
            // If a set call fails partway through, the earlier writes stay in place.
            settingsManager.set(configItem.settingType, configItem.currentValue)
        }
    }

    /**
     * Представит настройки в виде последовательности байт json
     * @param gson класс парсера
     */
    fun toByteArray(gson: Gson): ByteArray{
        // If a type appears twice, toMap keeps its last value.
        return gson.toJson(configItems.map { it.settingType.name to it.currentValue }.toMap()).toByteArray()
    }
}
