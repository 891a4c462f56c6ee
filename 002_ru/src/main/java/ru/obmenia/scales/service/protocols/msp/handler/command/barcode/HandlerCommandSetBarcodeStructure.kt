/*
 * Stores an EAN-13 barcode layout chosen by a one-byte code from the request. handleData maps the
 * code to a layout through Barcode and saves it as the only entry in the list handed to the
 * settings manager. The reply is a single status byte.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.barcode

import javax.inject.Inject

import ru.obmenia.scales.bitmapprinter.SupportedBarcodeType
import ru.obmenia.scales.service.common.Barcode
import ru.obmenia.scales.service.hardware.printer.model.BarcodeStructure
import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

/**
 * Установить Ean13 штрихкод.
 */
class HandlerCommandSetBarcodeStructure @Inject constructor(
        private val barcodeSettingsManager: IBarcodeSettingsManager,
        settingsManager: ISettingsManager,
        passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode get() = ObmeniaScalesCommand.SET_BARCODE_STRUCTURE

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // The code is the unsigned byte at index 4 of data, so it ranges from 0 to 255.
        val code = data[4].toInt()
        return try {
            // An unknown code is turned into an exception so it shares the catch path and is
            // answered with ERROR_INVALID_PARAM, as is any failure while saving.
            val barcodeStructure = Barcode.getBarcodeStructureByObmeniaBarcodeCode(code)
                    ?: throw IllegalArgumentException("Shtrih barcode with code $code not found")
            // The entry gets number 1, which is the number HandlerCommandGetBarcodeStructure looks
            // up, and type EAN_13, the only type that handler accepts.
            barcodeSettingsManager.setBarcodeStructure(listOf(
                    BarcodeStructure(
                            1,
                            barcodeStructure,
                            SupportedBarcodeType.EAN_13
                    )
            ))
            byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
        } catch (e: Exception) {
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }
}
