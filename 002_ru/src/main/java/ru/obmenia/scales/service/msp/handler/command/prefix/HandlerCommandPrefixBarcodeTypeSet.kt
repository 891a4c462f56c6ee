/*
 * Handles the command that sets the prefix barcode type: it reads one byte from the incoming
 * payload, turns it into a PrefixBarcodeType and saves it through the barcode settings manager.
 * Password handling comes from HandlerCommandWithPassword, and handleData only builds the success
 * reply.
 */
package ru.obmenia.scales.service.msp.handler.command.prefix

import javax.inject.Inject

import ru.obmenia.scales.database.model.enums.PrefixBarcodeType
import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandPrefixBarcodeTypeSet @Inject constructor(
    private val barcodeSettingsManager: IBarcodeSettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val commonSettingsManager: ISettingsManager,
) : HandlerCommandWithPassword(commonSettingsManager, passwordManager) {

    override fun getCommandCode(): ObmeniaScalesCommand {
        return ObmeniaScalesCommand.SET_PREFIX_BARCODE_TYPE
    }

    override suspend fun handleData(data: UByteArray, size: Int): ByteArray {
        // data[4] is already unsigned, so the mask keeps its value in 0..255, and
        // PrefixBarcodeType.getByCode receives that value plus one, so a byte of 0 looks up code
        // 1.
        val prefixByte = data[4].toInt() and 0xFF
        barcodeSettingsManager.setPrefixBarcodeType(
            PrefixBarcodeType.getByCode(prefixByte + 1)
        )
        // The reply is a single status byte, sent only when the setting was stored without
        // throwing.
        return byteArrayOf(ObmeniaScalesError.NO_ERRORS.byte)
    }
}
