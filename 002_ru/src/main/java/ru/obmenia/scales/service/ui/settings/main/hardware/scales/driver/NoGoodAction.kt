package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

/**
 * Run by showScalesInitError before its toast; applyNoGoodAction fits this shape.
 */
typealias NoGoodAction = suspend () -> Unit

// Switches the scales off in memory, in the stored settings and in the UI
internal suspend fun applyNoGoodAction(viewModel: DriverScalesViewModel) {
    viewModel.currentSettingsScalesOn = false
    viewModel.scalesSettingsManager.setScalesIsOn(false)
    viewModel.savedSettingIsOn = false
    viewModel.itemSwitchEnable.isChecked = false
}
