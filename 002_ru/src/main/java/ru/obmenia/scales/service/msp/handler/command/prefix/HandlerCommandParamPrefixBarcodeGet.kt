/*
 * Answers the get-barcode-prefixes command by reading the three prefixes from
 * IBarcodeSettingsManager and packing them after a NO_ERRORS status byte, which gives a four-byte
 * reply; the request bytes are not read.
 */
package ru.obmenia.scales.service.msp.handler.command.prefix

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

/**
 * Получение списка префиксов штрихкодов: весового товара, штучного товара и итоговой этикетки.
 */
class HandlerCommandParamPrefixBarcodeGet @Inject constructor(
    private val barcodeSettingsManager: IBarcodeSettingsManager,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    override fun getCommandCode(): ObmeniaScalesCommand {
        return ObmeniaScalesCommand.GET_PARAMS_PREFIXES_BARCODE
    }

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // Each prefix is narrowed to its low eight bits by toInt().toByte(), so a prefix of 200 is
        // sent as byte 0xC8 (signed -56), and a value above 255 loses its high bits. The reply
        // order is weight, piece, result label.
        val weightBarcodePrefixByte = barcodeSettingsManager.getPrefixBarcodeWeightProduct().toInt().toByte()
        val pieceBarcodePrefixByte = barcodeSettingsManager.getPrefixBarcodePieceProduct().toInt().toByte()
        val resultLabelBarcodePrefixByte = barcodeSettingsManager.getPrefixBarcodeResultLabel().toInt().toByte()
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code, weightBarcodePrefixByte, pieceBarcodePrefixByte, resultLabelBarcodePrefixByte)
    }
}
