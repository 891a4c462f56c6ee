package ru.obmenia.scales.service.ui.settings.main.hardware.customerDisplay

internal class CustomerDisplayTurnOffAction(
    private val viewModel: CustomerDisplaySettingsViewModel
) {
    /**
     * Clears the in-memory flag, the stored setting and savedSettingIsOn before unchecking the
     * switch, so all four agree.
     */
    suspend fun run() {
        // Сбрасываем текущее состояние дисплея покупателя как выключенное
        viewModel.currentSettingsCustomerDisplayOn = false

        // Записываем состояние дисплея покупателя как выключенное
        viewModel.customerDisplaySettingsManager.setCustomerDisplayIsOn(false)

        viewModel.savedSettingIsOn = false
        viewModel.itemSwitchEnable.setChecked(false)
    }
}
