/*
 * Builds the recognition-parameter settings list for the screen: five text fields from the
 * inherited generator and one switch that takes the settings manager directly, each bound to its
 * own SettingType. The list is assembled in a coroutine on the IO dispatcher when the view model
 * is created. The finished array is then passed to setItems on the main thread. Only the top-N
 * field asks for numeric input.
 */
package ru.obmenia.scales.service.ui.settings.main.label.recognitionParameters

import android.text.InputType
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.settings.base.IValidatorSettings
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseSimpleSettings
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI
import ru.obmenia.scales.service.ui.settings.items.impl.settingItemSwitch

/**
 * The injected dependencies are forwarded to the base class; settingsManager is also handed
 * directly to the switch item.
 */
class RecognitionParametersViewModel @Inject constructor(
    userScales: UserScales,
    settingsManager: ISettingsManager,
    validatorSettings: IValidatorSettings
) : ViewModelBaseSimpleSettings(
    settingsManager,
    validatorSettings,
    userScales
) {
    init {
        // Runs once per view model instance; the screen gets its items only after this coroutine
        // completes, and viewModelScope cancels it if the view model is cleared first.
        viewModelScope.launch(Dispatchers.IO) {
            // Построение списка полей с настройками
            val itemUIs = arrayOf<ItemUI>(
                generateSettingItemTextField(
                    name = R.string.in_recognition_top_value,
                    settingType = SettingType.PRODUCT_IN_TOP_BARCODE_VALUE),
                generateSettingItemTextField(
                    name = R.string.not_in_recognition_top_value,
                    settingType = SettingType.PRODUCT_NOT_IN_TOP_BARCODE_VALUE),
                generateSettingItemTextField(
                    name = R.string.topN,
                    definition = R.string.top_n_definition,
                    settingType = SettingType.IN_TOP_N_VALUE,
                    inputType = InputType.TYPE_CLASS_NUMBER),
                generateSettingItemTextField(
                    name = R.string.recognition_not_used_barcode_value,
                    settingType = SettingType.RECOGNITION_NOT_USED_BARCODE_VALUE),
                generateSettingItemTextField(
                    name = R.string.prediction_error,
                    settingType = SettingType.RECOGNITION_ERROR_BARCODE_VALUE),
                settingItemSwitch(
                    itemId = R.string.consider_product_selection,
                    settingsManager = settingsManager,
                    settingType = SettingType.CONSIDER_PRODUCT_SELECTION_SOURCE_RECOGNITION_FLAG)
            )
            // Switches back to the main dispatcher so that setItems receives the complete array on
            // the main thread.
            withContext(Dispatchers.Main) {
                setItems(itemUIs)
            }
        }
    }

    fun save(){
    }
}
