package ru.obmenia.scales.service.ui.settings.items.impl

import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.ui.settings.items.base.BaseSimpleSettingHolder
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

suspend fun settingItemTextField(
    itemId: Int,
    min: Int? = null,
    max: Int? = null,
    validator: (suspend (value: String) -> ValidationResult)? = null,
    enabled: Boolean = true,
    settingsManager: ISettingsManager,
    settingType: SettingType,
    isRequired: Boolean = false,
    step: Int = 1,
    startValue: String? = null,
    isMultiline: Boolean = false,
    onChange: ((newValue: String) -> Unit)? = null
): ItemTextFieldBase {
    // A non-null startValue takes precedence over the stored setting. Either way it seeds both
    // currentValue and savedValueSetting.
    val value = startValue ?: settingsManager.get(settingType)
    val ruleSetting = settingType.ruleSetting

    return object : ItemTextFieldBase(
        name = itemId,
        validator = validator,
        currentValue = value,
        onChangeListener = onChange,
        enabled = enabled,
        ruleSetting = ruleSetting
    ),
        BaseSimpleSettingHolder {

        // Live view of the edited text: it follows currentValue rather than keeping its own copy.
        override val valueSetting: String
            get() = currentValue

        // This snapshot is taken at creation and does not follow later edits, unlike valueSetting.
        override var savedValueSetting: String = value

        override val settingsManager: ISettingsManager = settingsManager
        override val settingType: SettingType = settingType

        override fun updateView() {
            handlerItemUI.updateView(this)
        }
    }
}
