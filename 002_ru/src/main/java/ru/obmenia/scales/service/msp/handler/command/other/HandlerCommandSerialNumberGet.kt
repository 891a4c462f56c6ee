/*
 * Answers the GET_SERIAL_NUMBER command by reading the serial-number string from settings and
 * turning at most its first five characters into an unsigned 16-bit number. The reply is a result
 * byte followed by that number's encoded bytes. The class only supplies the command code and
 * handleData to the HandlerCommandWithPassword base, which owns the settings and password
 * managers.
 */
package ru.obmenia.scales.service.msp.handler.command.other

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getSerialNumber
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian

class HandlerCommandSerialNumberGet @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.GET_SERIAL_NUMBER

    override suspend fun handleData(
        data: UByteArray, size: Int, host: IpHost
    ): ByteArray {
        val serialNumber = settingsManager.getSerialNumber()
        // Only the first five digits are sent, clamped to the UShort range
        val serialNumberNumber: UShort = if (serialNumber.length >= 5) {
            serialNumber.substring(0, 5).toInt()
                .let { if (it > 65535) 65535.toUShort() else it.toUShort() }
        } else {
            serialNumber.toUShort()
        }
        // The reply is the NO_ERRORS byte followed by whatever toByteArrayLittleEndian produces
        // for the UShort.
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code) + serialNumberNumber.toByteArrayLittleEndian()
    }
}
