package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver.gravitationalAcceleration

/**
 * Resets scales settings when initialization fails.
 *
 * Turns off scales in the settings and unchecks the enable switch.
 */
suspend fun resetScalesOnFailure(viewModel: GravitationalAccelerationViewModel) {
    // The in-memory flag, the stored setting and the switch are all set to false so they stay in
    // agreement.
    viewModel.currentSettingsScalesOn = false
    viewModel.scalesSettingsManager.setScalesIsOn(false)
    viewModel.setSavedSettingIsOn(false)
    viewModel.itemSwitchEnable.setChecked(false)
}
