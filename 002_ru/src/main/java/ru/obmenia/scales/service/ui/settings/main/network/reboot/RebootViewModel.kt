/*
 * Builds the network-adapter reboot settings list: a choice of reboot mode and a numeric timer
 * field, each bound to its own setting type through the settings manager. The list is built on the
 * IO dispatcher as soon as the view model is constructed, then passed to setItems on the main
 * thread. save() restarts the injected rebooter holder by stopping it and then initializing it.
 */
package ru.obmenia.scales.service.ui.settings.main.network.reboot

import android.content.Context
import android.text.InputType
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.hardware.connection.network.NetworkRebootType
import ru.obmenia.scales.service.hardware.connection.network.NetworkRebooterHolder
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.settings.base.IValidatorSettings
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseSimpleSettings
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult
import ru.obmenia.scales.service.ui.settings.items.impl.settingItemChoose
import ru.obmenia.scales.service.ui.settings.items.impl.settingItemTextField

class RebootViewModel @Inject constructor(
    userScales: UserScales,
    private val context: Context,
    settingsManager: ISettingsManager,
    validatorSettings: IValidatorSettings,
    private val networkRebooter: NetworkRebooterHolder
) : ViewModelBaseSimpleSettings(settingsManager, validatorSettings, userScales) {

    /**
     * Items are requested when the view model is created, so the list is filled without any call
     * from the fragment.
     */
    init {
        generateNewListSettings()
    }

    private fun generateNewListSettings() {
        viewModelScope.launch(Dispatchers.IO) {
            val data = generateSettingsByType()
            // setItems is called back on the main dispatcher because the list is built on IO.
            withContext(Dispatchers.Main) {
                setItems(data)
            }
        }
    }

    private suspend fun generateSettingsByType(): Array<ItemUI> {
        // Options are keyed by NetworkRebootType codes, so the selected value is a code rather
        // than the label text, which comes from string resources.
        val listRebootType = listOf(
            ChooseItem(NetworkRebootType.NO.code, context.getString(R.string.no)),
            ChooseItem(
                NetworkRebootType.TIMER.code,
                context.getString(R.string.timer)
            ),
            ChooseItem(
                NetworkRebootType.LOST_CONNECTION.code,
                context.getString(R.string.ping)
            )
        )
        return listOf<ItemUI>(
            settingItemChoose(
                name = R.string.reboot_type,
                definition = R.string.reboot_type_definition,
                items = listRebootType,
                settingType = SettingType.NETWORK_ADAPTER_REBOOT_TYPE,
                settingsManager = settingsManager,
                enabled = true
            ),
            settingItemTextField(
                itemId = R.string.timer,
                definition = R.string.frequency_of_action_execution,
                validator = {
                    if (it.toIntOrNull() == null || it.toInt() < 0) ValidationResult.error(
                        R.string.error_converting_to_positive_int
                    ) else ValidationResult.success()
                },
                settingsManager = settingsManager,
                settingType = SettingType.NETWORK_ADAPTER_REBOOT_TIMEOUT,
                inputType = InputType.TYPE_CLASS_NUMBER,
                enabled = true
            )
        ).toTypedArray()
    }

    fun save() {
        // stop runs before init inside one coroutine, so the holder is reinitialized only after
        // the stop call returns; viewModelScope cancels the coroutine if the view model is cleared
        // first.
        viewModelScope.launch {
            networkRebooter.stop()
            networkRebooter.init()
        }
    }
}
