package ru.obmenia.scales.service.ui.settings.items.base

import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager

interface BaseSimpleSettingHolder {
    fun getSettingsManager(): ISettingsManager
    fun getSettingType(): SettingType
    fun getValueSetting(): String

    /**
     * The value is written through the settings manager before savedValueSetting is updated, so
     * `changed` only turns false once set() returns. If set() throws, the old saved value stays.
     */
    suspend fun saveSetting() {
        getSettingsManager().set(getSettingType(), getValueSetting())
        savedValueSetting = getValueSetting()
        updateView()
    }

    /**
     * This is true whenever savedValueSetting is null, because getValueSetting never returns null.
     */
    val changed: Boolean
        get() = savedValueSetting != getValueSetting()

    var savedValueSetting: String?
    fun updateView()
}
