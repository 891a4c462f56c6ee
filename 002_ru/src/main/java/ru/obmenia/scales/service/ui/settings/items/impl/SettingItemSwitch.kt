/*
 * Builds a switch setting item that stores its state as a string in valueSetting and exposes it as
 * the Boolean checked. The first value is read on the IO dispatcher. Setting checked goes through
 * the valueSetting setter, which stores the string, raises property change 2 and redraws the view.
 */
package ru.obmenia.scales.service.ui.settings.items.impl

import androidx.annotation.StringRes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.ui.settings.items.base.BaseSimpleSettingHolder

suspend fun settingItemSwitch(
    itemId: Int,
    @StringRes summaryRes: Int? = null,
    settingsManager: ISettingsManager,
    enabled: Boolean = true,
    settingType: SettingType,
    startSettingValue: Boolean? = null
): ItemSwitchBase {
    // A given startSettingValue becomes "true" or "false". The stored value is read only when
    // startSettingValue is null.
    val settingValue = withContext(Dispatchers.IO) {
        startSettingValue?.toString() ?: settingsManager.get(settingType)
    }
    val ruleSetting = settingType.ruleSetting
    return object : ItemSwitchBase(
        name = itemId,
        shortDefinition = summaryRes,
        enabled = enabled,
        ruleSetting = ruleSetting
    ),
        BaseSimpleSettingHolder {

        override var valueSetting: String = settingValue
            set(value) {
                field = value
                notifyPropertyChanged(2)
                updateView()
            }

        /**
         * This starts equal to the loaded value, and the valueSetting setter never changes it.
         */
        override var savedValueSetting: String = settingValue
        /**
         * toBoolean gives true only for "true", ignoring case. Any other stored string, such as
         * "1", shows as unchecked.
         */
        override var checked: Boolean
            get() = valueSetting.toBoolean()
            set(value) {
                valueSetting = value.toString()
                notifyPropertyChanged(2)
            }
        override val settingsManager: ISettingsManager = settingsManager
        override val settingType: SettingType = settingType

        override fun updateView() {
            handlerItemUI.updateView(this)
        }
    }
}
