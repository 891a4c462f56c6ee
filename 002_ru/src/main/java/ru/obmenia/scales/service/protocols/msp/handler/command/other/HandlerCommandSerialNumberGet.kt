/*
 * Returns the device serial number read from settings, reduced to an unsigned 16-bit value. That
 * value is encoded by toByteArrayLittleEndian and appended to the no-errors result byte, and the
 * request content is not used.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getSerialNumber
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian

class HandlerCommandSerialNumberGet @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    override val commandCode: ObmeniaScalesCommand = ObmeniaScalesCommand.GET_SERIAL_NUMBER

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        val serialNumber = settingsManager.getSerialNumber()
        // With five or more characters, only the first five are parsed, and any value above 0xFFFF
        // is clamped: "70000123" gives 70000, which is sent as 65535, and "01234567" gives 1234.
        val shortSerialNumber: UShort = if (serialNumber.length >= 5) {
            val value = serialNumber.substring(0, 5).toInt()
            if (value > 0xFFFF) 0xFFFFu else value.toUShort()
        } else {
            // Fewer than five characters hold at most four digits, so the value fits a UShort;
            // toUShort, like toInt above, throws NumberFormatException on empty or non-digit text.
            serialNumber.toUShort()
        }

        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code) + shortSerialNumber.toByteArrayLittleEndian()
    }
}
