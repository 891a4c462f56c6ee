package ru.obmenia.scales.service.main.config

import ru.obmenia.scales.database.model.enums.SettingType

/**
 * Настройка
 * @param settingType тип настроечного параметра
 * @param currentValue его значение
 */
class ConfigItem(val settingType: SettingType, val currentValue: String){
    /**
     * This lists the name, code and rule name before the value, and the string ends with a
     * trailing space.
     */
    override fun toString(): String {
        return "${settingType.name} (${settingType.code}, ${settingType.ruleSetting.name}) = $currentValue "
    }
}
