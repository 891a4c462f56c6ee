/*
 * Resets the customer display through the view model's holder. It first checks that the display
 * switch is saved as on and that the on-screen settings equal the ones the manager has stored. If
 * either check fails, the same error toast is shown and the device is left untouched.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.customerDisplay

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.util.extensions.toast

internal class ResetDeviceAction(owner: GenerateNewListSettingsAction) : (Context) -> Unit {
    /**
     * Taken from the owner; all state read below comes from this view model.
     */
    private val viewModel: CustomerDisplaySettingsViewModel = owner.viewModel

    override fun invoke(context: Context) {
        viewModel.apply {
            viewModelScope.launch(Dispatchers.Main) {
                if (!savedSettingIsOn) { // тумблер не включен?
                    context.toast(R.string.error_save)
                    return@launch
                }
                val manager = customerDisplaySettingsManager
                val settings = manager.getCustomerDisplaySettings()
                if (settings != currentSettings) { // изменения не были сохранены?
                    context.toast(R.string.error_save)
                    return@launch
                }
                // Reached only when both checks pass, so the reset always follows settings that
                // are already stored.
                customerDisplayHolder.resetDevice()
                context.toast(R.string.all_available_settings_have_been_reset)
            }
        }
    }
}
