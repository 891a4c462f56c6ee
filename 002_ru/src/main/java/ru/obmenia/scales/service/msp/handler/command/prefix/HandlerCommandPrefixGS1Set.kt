/*
 * Handles the command that writes the GS1 barcode prefix: it reads a little-endian 16-bit value
 * from the payload, checks it against 0..999 and stores it as text under
 * SettingType.PREFIX_BARCODE_GS1. HandlerCommandWithPassword supplies the password check before
 * handleData runs.
 */
package ru.obmenia.scales.service.msp.handler.command.prefix

import javax.inject.Inject

import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager
import ru.obmenia.scales.service.main.settings.base.setParamPrefixBarcode
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toUShortFromLittleEndian

class HandlerCommandPrefixGS1Set @Inject constructor(
    private val barcodeSettingsManager: IBarcodeSettingsManager,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override fun getCommandCode(): ObmeniaScalesCommand {
        return ObmeniaScalesCommand.SET_PREFIX_GS1
    }

    override suspend fun handleData(data: UByteArray, size: Int): ByteArray {
        // The prefix starts at payload index 4 and is read low byte first, so the bytes 0xCC, 0x01
        // give 460.
        val prefix: UShort = data.subArray(4, 5).toUShortFromLittleEndian()
        // Values from 1000 to 65535 end the call with an exception, and in that case no setting is
        // written.
        if (prefix > 999u) {
            throw IllegalArgumentException("Prefix GS1 must be in range [0,999]")
        }
        // The value is stored as a plain decimal string with no padding, so 7 is saved as "7" and
        // not as "007".
        barcodeSettingsManager.setParamPrefixBarcode(prefix.toString(), SettingType.PREFIX_BARCODE_GS1)
        return byteArrayOf(ObmeniaScalesError.NO_ERRORS.byte)
    }
}
