/*
 * Sets the customer display's default code page behind the same two guards as the reset action:
 * the switch must be saved as on, and the on-screen settings must equal the stored ones. Otherwise
 * a toast reports a default-settings error and nothing is sent to the device.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.customerDisplay

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.util.extensions.toast

internal class SetDefaultCodepageAction(owner: GenerateNewListSettingsAction) : (Context) -> Unit {
    private val viewModel: CustomerDisplaySettingsViewModel = owner.viewModel

    override fun invoke(context: Context) {
        viewModel.apply {
            viewModelScope.launch(Dispatchers.Main) {
                if (!savedSettingIsOn) { // тумблер не включен?
                    context.toast(R.string.error_with_installing_default_settings)
                    return@launch
                }
                val manager = customerDisplaySettingsManager
                val settings = manager.getCustomerDisplaySettings()
                if (settings != currentSettings) { // изменения не были сохранены?
                    context.toast(R.string.error_with_installing_default_settings)
                    return@launch
                }
                // Runs on the main dispatcher like the checks above, so the success toast appears
                // only if this call returns without throwing.
                customerDisplayHolder.setDefaultCodepage()
                context.toast(R.string.save_ok)
            }
        }
    }
}
