/*
 * Answers a GET_PARAMS_PREFIXES_BARCODE request with four bytes: NO_ERRORS, followed by the
 * weight-product, piece-product and result-label barcode prefixes, each read from
 * IBarcodeSettingsManager. The reply is built from stored settings alone.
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

class HandlerCommandParamPrefixBarcodeGet @Inject constructor(
    private val barcodeSettingsManager: IBarcodeSettingsManager,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand get() {
        return ObmeniaScalesCommand.GET_PARAMS_PREFIXES_BARCODE
    }

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {

        // The stored text is parsed as a decimal Int and truncated to a byte. Text that is not a
        // valid Int throws NumberFormatException, which is not caught here.
        val prefixWeight: Byte = barcodeSettingsManager.getPrefixBarcodeWeightProduct().toInt().toByte()

        // Worked values: stored "21" gives 0x15; "200" gives byte -56, which goes on the wire as
        // 0xC8, that is 200 unsigned; "300" wraps to 44 because only the low 8 bits are kept.
        val prefixPiece: Byte = barcodeSettingsManager.getPrefixBarcodePieceProduct().toInt().toByte()
        val prefixResult: Byte = barcodeSettingsManager.getPrefixBarcodeResultLabel().toInt().toByte()

        // The reply order is fixed: index 0 holds the result code, 1 the weight prefix, 2 the
        // piece prefix and 3 the result-label prefix.
        return byteArrayOf(
            ObmeniaScaleResults.NO_ERRORS.code,
            prefixWeight,
            prefixPiece,
            prefixResult
        )

    }

}
