/*
 * Stores the given scales settings, marks the current settings as on, then rebuilds the settings
 * list.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import ru.obmenia.scales.service.main.settings.hardware.scales.HardwareSettingsScalesHolder

suspend fun DriverScalesViewModel.applySettings(settings: HardwareSettingsScalesHolder) {
    setSettings(settings)
    currentSettingsScalesOn = true
    generateNewListSettings()
}
