/*
 * Reads the saved waiting interval for scales, as a string, through the view model's settings
 * manager.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales

import ru.obmenia.scales.database.model.enums.SettingType

internal class IntervalSettingProvider(
    private val model: HardwareScalesViewModel,
) {

    internal suspend fun run(): String =
        model.settingsManager.get(SettingType.WAITING_INTERVAL_FOR_SCALES)
}
