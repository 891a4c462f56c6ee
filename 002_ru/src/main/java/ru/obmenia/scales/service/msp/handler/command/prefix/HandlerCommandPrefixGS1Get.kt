/*
 * Answers the command that reads the GS1 barcode prefix: it loads the current value from the
 * barcode settings manager and sends it back after a success status byte. The password check and
 * the command dispatch belong to HandlerCommandWithPassword.
 */
package ru.obmenia.scales.service.msp.handler.command.prefix

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian

class HandlerCommandPrefixGS1Get @Inject constructor(
    private val barcodeSettingsManager: IBarcodeSettingsManager,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override fun getCommandCode(): ObmeniaScalesCommand {
        return ObmeniaScalesCommand.GET_PREFIX_GS1
    }

    override suspend fun handleData(data: UByteArray, size: Int): ByteArray {
        // The stored prefix is turned into a UShort so that the reply carries it in exactly two
        // bytes.
        val respPrefixGS1: UShort = barcodeSettingsManager.getPrefixBarcodeGS1().toUShort()
        // The reply is three bytes, the status first and then the low byte of the prefix before
        // the high byte, so a prefix of 460 (0x01CC) goes out as 0xCC, 0x01.
        return byteArrayOf(ObmeniaScalesError.NO_ERRORS.byte) + respPrefixGS1.toByteArrayLittleEndian()
    }
}
