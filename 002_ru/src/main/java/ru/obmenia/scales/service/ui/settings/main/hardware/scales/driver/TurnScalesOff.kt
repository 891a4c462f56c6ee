/*
 * Marks the scales as off in the view model's current and saved flags, in the settings manager and
 * on the switch.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

suspend fun DriverScalesViewModel.turnScalesOff() {
    currentSettingsScalesOn = false
    scalesSettingsManager.setScalesIsOn(false)
    savedSettingIsOn = false
    itemSwitchEnable.isChecked = false
}
