/*
 * Answers the get-prefix-barcode-type command with a NO_ERRORS status byte followed by the stored
 * PrefixBarcodeType, read from IBarcodeSettingsManager; the request bytes are not read.
 */
package ru.obmenia.scales.service.msp.handler.command.prefix

import javax.inject.Inject

import ru.obmenia.scales.database.model.enums.PrefixBarcodeType
import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

/**
 * Возвращает значение типа чтения служебных штрихкодов
 * enum списка значений описан в [PrefixBarcodeType]
 */
class HandlerCommandPrefixBarcodeTypeGet @Inject constructor(
    private val barcodeSettingsManager: IBarcodeSettingsManager,
    commonSettingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(commonSettingsManager, passwordManager) {
    override fun getCommandCode(): ObmeniaScalesCommand {
        return ObmeniaScalesCommand.GET_PREFIX_BARCODE_TYPE
    }

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        val prefixBarcodeType = barcodeSettingsManager.getPrefixBarcodeType()
        // The wire value is the enum code minus one, so a type with code 1 is sent as 0 and code 3
        // as 2. toByte keeps only the low eight bits of that difference.
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code, (prefixBarcodeType.code - 1).toByte())
    }
}
