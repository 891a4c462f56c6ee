/*
 * Saves the customer display settings as an extension on the settings view model. When the display
 * is switched on, all ValidatedUI items are validated first; only if every one passes does it try
 * to open the display with the current settings. On success it stores settings, on-state and
 * language, resets the baseline and rebuilds the list. When switched off, it stores the off-state
 * and settings, reloads the baseline and refreshes the items.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.customerDisplay

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidatedUI

internal suspend fun CustomerDisplaySettingsViewModel.saveSettings(context: Context) {
    LoggerApp.debug("CustomerDisplaySettingsViewModel", "save CustomerDisplay settings, device is on: ${getCurrentSettings()}")

    if (currentSettingsCustomerDisplayOn) {
        var validated = true
        // In this branch the item list must be non-null, or this throws.
        val items = getItems()!!
        // Validation does not stop at the first failure, so every invalid field gets its error and
        // redraw.
        items.filterIsInstance<ValidatedUI>().forEach { validateUI ->
            val validationModel = validateUI.validate()
            if (!validationModel.success) {
                validated = false
                validateUI.handlerItemUI.setErrorRes(validationModel.error)
                validateUI.updateView()
            }
        }
        LoggerApp.debug("CustomerDisplaySettingsViewModel", "settings is validated: $validated")
        if (validated) {
            // Runs on the main thread when the display could not be opened
            @Suppress("UnnecessaryVariable") val noGoodAction: suspend () -> Unit = {
                onNoGoodAction()
            }

            // Settings are stored only when the display opens; on failure nothing is persisted.
            if (customerDisplayHolder.open(getCurrentSettings())) {
                customerDisplaySettingsManager.setCustomerDisplaySetting(getSettings())
                customerDisplaySettingsManager.setCustomerDisplayIsOn(true)
                customerDisplaySettingsManager.setCustomerDisplayLanguage(customerDisplayCurrentLanguage)
                savedSettingIsOn = true
                // A clone is kept as the baseline, so later edits do not change it.
                setFirstSettings(getSettings().clone())
                generateNewListSettings()

                withContext(Dispatchers.Main) {
                        onSettingsSaved()
                }
            } else {
                withContext(Dispatchers.Main) {
                    noGoodAction()
                }
            }

            // Items are redrawn after both success and failure.
            items.forEach { item ->
                item.updateView()
            }
        } else {
            Toast.makeText(context, R.string.validation_error, Toast.LENGTH_SHORT).show()
        }
    } else {
        customerDisplaySettingsManager.setCustomerDisplayIsOn(false)
        savedSettingIsOn = false
        customerDisplaySettingsManager.setCustomerDisplaySetting(getCurrentSettings())
        setFirstSettings(customerDisplaySettingsManager.getCustomerDisplaySettings())
        getItems()?.forEach { item ->
            item.updateView()
        }

        // onLaunched is started without waiting, so it may finish after onFinished.
        viewModelScope.launch {
            onLaunched()
        }

        withContext(Dispatchers.Main) {
            onFinished()
        }
    }
}
