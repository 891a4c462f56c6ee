/*
 * Tracks a setting's current value against the last saved one; saveSetting writes it through
 * settingsManager, records it as saved and refreshes the view, so changed becomes false.
 */
package ru.obmenia.scales.service.ui.settings.items.base

import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager

interface BaseSimpleSettingHolder {
    val settingsManager: ISettingsManager
    val settingType: SettingType
    val valueSetting: String

    suspend fun saveSetting() {
        settingsManager.set(settingType, valueSetting)
        // Runs only after set returns, so if set throws, changed stays true.
        savedValueSetting = valueSetting
        updateView()
    }

    val changed: Boolean
        get() = savedValueSetting != valueSetting

    var savedValueSetting: String
    fun updateView()
}
