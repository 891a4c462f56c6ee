/*
 * Contract for hardware settings that hold connection settings and can copy themselves, optionally
 * swapping in different connection settings.
 */
package ru.obmenia.scales.service.main.settings.hardware.base

import ru.obmenia.scales.service.main.settings.hardware.connection.base.BaseSettingsConnection

interface HardwareSettings {
    val connectionSettings: BaseSettingsConnection
    fun clone() : HardwareSettings
    fun clone(connectionSettings: BaseSettingsConnection) : HardwareSettings
}
