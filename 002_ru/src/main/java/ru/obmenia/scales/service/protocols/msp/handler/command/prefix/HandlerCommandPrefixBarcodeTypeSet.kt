/*
 * Handles SET_PREFIX_BARCODE_TYPE. It reads one byte from the request, turns it into a
 * PrefixBarcodeType and saves it through IBarcodeSettingsManager. It then answers with the single
 * NO_ERRORS result byte.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.prefix

import javax.inject.Inject

import ru.obmenia.scales.database.model.enums.PrefixBarcodeType
import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandPrefixBarcodeTypeSet @Inject constructor(
    private val barcodeSettingsManager: IBarcodeSettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val commonSettingsManager: ISettingsManager,
) : HandlerCommandWithPassword(commonSettingsManager, passwordManager) {
    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.SET_PREFIX_BARCODE_TYPE

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // The byte at offset 4 is taken as 0..255 and raised by one to match the stored code, for
        // example 0x02 becomes code 3.
        val code = data[4].toInt().and(0xFF).plus(1)
        // The lookup result is written as is, so any handling of an unknown code rests with
        // getByCode and setPrefixBarcodeType.
        val prefixBarcodeType = PrefixBarcodeType.getByCode(code)
        barcodeSettingsManager.setPrefixBarcodeType(prefixBarcodeType)
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
