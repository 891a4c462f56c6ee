/*
 * SPI connection settings that hold only a device path. clone makes a data-class copy, which keeps
 * the SPI type passed to the base class.
 */
package ru.obmenia.scales.service.main.settings.hardware.connection.impl

import ru.obmenia.scales.service.main.settings.hardware.connection.HardwareConnectionType
import ru.obmenia.scales.service.main.settings.hardware.connection.base.BaseSettingsConnection

/**
 * Настройки подключения типа SPI.\n
 * @param path путь к устройству.
 */
data class SpiSettingsConnection(
    var path: String
) : BaseSettingsConnection(HardwareConnectionType.SPI) {
    override fun clone(): BaseSettingsConnection = copy()
}
