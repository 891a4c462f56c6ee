/*
 * Adds saving and text-field creation to the item view model. save runs in viewModelScope and
 * takes the shown items that are simple setting holders. It validates those that also carry
 * validation and saves all of them only when every check passes, reporting either outcome with a
 * toast on the main thread. generateSettingItemTextField builds a text field item wired to the
 * settings manager and to a validator bound to its setting type.
 */
package ru.obmenia.scales.service.ui.settings.base

import android.content.Context
import android.text.InputType
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.settings.base.IValidatorSettings
import ru.obmenia.scales.service.ui.settings.items.base.BaseSimpleSettingHolder
import ru.obmenia.scales.service.ui.settings.items.base.ValidatedUI
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextFieldBase
import ru.obmenia.scales.service.ui.settings.items.impl.settingItemTextField

abstract class ViewModelBaseSimpleSettings(
    val settingsManager: ISettingsManager,
    private val validatorSettings: IValidatorSettings,
    userScales: UserScales
) : ViewModelBaseItems(userScales) {

    fun save(context: Context) {
        viewModelScope.launch {
            val nonNullFieldItems =
                getItems()?.filterIsInstance<BaseSimpleSettingHolder>()
            // An empty or missing list returns silently, with no toast.
            if (nonNullFieldItems.isNullOrEmpty())
                return@launch
            var fieldsValid = true
            LoggerApp.debug(
                "ViewModelSettingsBase",
                "check settings count = ${nonNullFieldItems.size}"
            )
            // forEach keeps going after the first failure, so each field's validate call runs.
            nonNullFieldItems.filterIsInstance<ValidatedUI>().forEach {
                if (!it.validate().success)
                    fieldsValid = false
            }
            if (!fieldsValid) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        context,
                        R.string.validation_error,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                return@launch
            }
            // This is reached only when all checks passed; holders that are not ValidatedUI are
            // saved without any check.
            nonNullFieldItems.forEach {
                it.saveSetting()
            }
            withContext(Dispatchers.Main) {
                Toast.makeText(context, R.string.save_ok, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The validator lambda captures settingType, so each field checks its text against the rules
     * for its own setting; the other arguments pass straight through to settingItemTextField.
     */
    suspend fun generateSettingItemTextField(
        @StringRes name: Int,
        @StringRes shortDefinition: Int? = null,
        @StringRes definition: Int? = null,
        enabled: Boolean = true,
        settingType: SettingType,
        hideValue: Boolean = false,
        inputType: Int = InputType.TYPE_CLASS_TEXT
    ): ItemTextFieldBase = settingItemTextField(
        name, shortDefinition, definition,
        { validatorSettings.validate(settingType, it) },
        enabled, settingsManager, settingType,
        hideValue, inputType
    )
}
