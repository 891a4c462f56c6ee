/*
 * Pairs a setting type with its previous and incoming string values.
 */
package ru.obmenia.scales.service.main.config

import ru.obmenia.scales.database.model.enums.SettingType

data class ChangedConfigItem(
    val settingType: SettingType,
    val oldValue: String,
    val newValue: String
)
