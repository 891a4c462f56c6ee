package ru.obmenia.scales.service.main.settings.hardware.connection.impl

import ru.obmenia.scales.service.main.settings.hardware.connection.HardwareConnectionType
import ru.obmenia.scales.service.main.settings.hardware.connection.base.BaseSettingsConnection

/**
 * Настройки подключения типа RS.\n
 * @param path путь к устройству.
 * @param baudrate скорость работы последовательного порта.
 */
data class RsSettingsConnection(
    var path: String,
    var baudrate: Int
) : BaseSettingsConnection(HardwareConnectionType.RS) {
    /**
     * The clone is independent because path and baudrate are immutable values; the type stays RS.
     */
    override fun clone(): BaseSettingsConnection = copy()
}
