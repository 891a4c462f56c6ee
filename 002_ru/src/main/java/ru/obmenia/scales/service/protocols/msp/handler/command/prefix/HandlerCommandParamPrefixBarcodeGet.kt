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

        // parseByte accepts only decimal text in -128..127. Anything else throws
        // NumberFormatException, which is not caught here.
        val prefixWeight: Byte = java.lang.Byte.parseByte(barcodeSettingsManager.getPrefixBarcodeWeightProduct())

        val prefixPiece: Byte = java.lang.Byte.parseByte(barcodeSettingsManager.getPrefixBarcodePieceProduct())
        val prefixResult: Byte = java.lang.Byte.parseByte(barcodeSettingsManager.getPrefixBarcodeResultLabel())

        // The reply is the result code followed by the weight, piece and result-label prefixes,
        // one signed byte each.
        return byteArrayOf(
            ObmeniaScaleResults.NO_ERRORS.code,
            prefixWeight,
            prefixPiece,
            prefixResult
        )

    }

}
