/*
 * Builds a seek-bar setting item tied to one SettingType and makes it a BaseSimpleSettingHolder.
 * Its starting value comes from startValue or from the settings manager, and the holder exposes
 * both the live value and the saved one.
 */
package ru.obmenia.scales.service.ui.settings.items.impl

import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.ui.settings.items.base.BaseSimpleSettingHolder
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

suspend fun settingItemSeekBar(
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
    onChange: ((newValue: String) -> Unit)? = null,
    order: Int,
): ItemSeekBarBase {
    // Any non-null startValue skips the read from settingsManager. The read runs on the caller's
    // coroutine context.
    val value = startValue ?: settingsManager.get(settingType)
    val ruleSetting = settingType.ruleSetting
    // A null max gives an upper bound of 100.
    return object : ItemSeekBarBase(
        name = itemId,
        enabled = enabled,
        validator = validator,
        onChangeListener = onChange,
        rule = ruleSetting,
        maxValue = max ?: 100,
        currentValue = value
    ),
        BaseSimpleSettingHolder {
        /**
         * Each access reads the base item's currentValue, so this follows user edits.
         * savedValueSetting keeps the built value until it is reassigned.
         */
        override val valueSetting: String
            get() = currentValue
        override var savedValueSetting: String = value

        override val settingsManager: ISettingsManager = settingsManager
        override val settingType: SettingType = settingType
        override fun updateView() {
            // This does nothing while handlerItemUI is null.
            handlerItemUI?.updateView(this)
        }
    }
}
