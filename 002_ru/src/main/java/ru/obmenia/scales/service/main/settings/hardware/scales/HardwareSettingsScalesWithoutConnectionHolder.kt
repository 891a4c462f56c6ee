/*
 * Wraps scales device settings alone, without the connection part the HardwareSettings holder
 * carries.
 */
package ru.obmenia.scales.service.main.settings.hardware.scales

import ru.obmenia.scales.service.main.settings.hardware.scales.base.BaseSettingsScales

data class HardwareSettingsScalesWithoutConnectionHolder(
    val scalesSettings: BaseSettingsScales
)
