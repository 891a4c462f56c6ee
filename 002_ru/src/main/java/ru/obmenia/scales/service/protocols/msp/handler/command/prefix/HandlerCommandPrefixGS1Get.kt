/*
 * Answers GET_PREFIX_GS1 with the stored GS1 prefix of the barcode settings. The value is narrowed
 * to a UShort and sent after the NO_ERRORS result byte. The encoding comes from
 * toByteArrayLittleEndian, giving a reply of the result code followed by the prefix bytes. No
 * request bytes are read.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.prefix

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian

class HandlerCommandPrefixGS1Get @Inject constructor(
    private val barcodeSettingsManager: IBarcodeSettingsManager,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.GET_PREFIX_GS1

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // toUShort keeps the value in the unsigned 16-bit form that the reply encodes, matching
        // the UShort that HandlerCommandPrefixGS1Set parses.
        val prefixGS1 = barcodeSettingsManager.getPrefixBarcodeGS1().toUShort()
        return byteArrayOf(
            ObmeniaScaleResults.NO_ERRORS.code,
        ) + prefixGS1.toByteArrayLittleEndian()
    }
}
