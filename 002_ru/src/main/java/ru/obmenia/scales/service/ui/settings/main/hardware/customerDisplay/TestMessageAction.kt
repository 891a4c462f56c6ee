/*
 * Shows a fixed sample product on the customer display as a test, after the same saved-switch and
 * saved-settings checks as the other actions. When a check fails, the toast depends on whether the
 * switch is checked. A PrinterException from the display is reported with its user message, and
 * any other throwable is logged and shown by the outer catch.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.customerDisplay

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.ProductType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.hardware.customerDisplay.CustomerDisplayProductData
import ru.obmenia.scales.service.main.exceptions.PrinterException
import ru.obmenia.scales.service.util.extensions.toast

internal class TestMessageAction(owner: GenerateNewListSettingsAction) : (View) -> Unit {
    private val viewModel: CustomerDisplaySettingsViewModel = owner.viewModel

    override fun invoke(view: View) {
        viewModel.apply {
            // No dispatcher is given here; the checks and the display call move onto
            // Dispatchers.Main through withContext, and the outer catch switches back to Main for
            // its toast.
            viewModelScope.launch {
                try {
                    withContext(Dispatchers.Main) {
                        if (!savedSettingIsOn) { // тумблер не включен?
                            // A checked switch while the saved state is off gets the
                            // unsaved-changes toast; an unchecked switch gets the display-off
                            // toast.
                            if (itemSwitchEnable.checked) {
                                context.toast(R.string.changes_not_saved)
                                return@withContext
                            }
                            context.toast(R.string.customer_display_is_off)
                            return@withContext
                        }
                        val manager = customerDisplaySettingsManager
                        val settings = manager.getCustomerDisplaySettings()
                        if (settings != currentSettings) { // изменения не были сохранены?
                            if (itemSwitchEnable.checked) {
                                context.toast(R.string.changes_not_saved)
                                return@withContext
                            }
                            context.toast(R.string.customer_display_is_off)
                            return@withContext
                        }
                        try {
                            val customerDisplayProductData = CustomerDisplayProductData(
                                "Товар №1",
                                ProductType.WEIGHT,
                                "80",
                                "120",
                                "1,5",
                                ""
                            )
                            customerDisplayHolder.showProductData(customerDisplayProductData)
                        } catch (e: PrinterException) {
                            LoggerApp.error("CustomerDisplayViewModel", e)
                            context.toast(e.getUserMessage())
                        }
                    }
                } catch (e: Throwable) {
                    LoggerApp.error("CustomerDisplayViewModel", "testing error", e)
                    withContext(Dispatchers.Main) {
                        // A throwable without a message produces an empty toast text.
                        context.toast(e.message ?: "")
                    }
                }
            }
        }
    }
}
