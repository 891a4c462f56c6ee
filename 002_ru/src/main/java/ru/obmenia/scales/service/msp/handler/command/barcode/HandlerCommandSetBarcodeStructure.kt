/*
 * Handles the set-barcode-structure command by reading an Obmenia code from byte 4 of the request
 * and looking up the matching structure through Barcode.getBarcodeStructureByObmeniaBarcodeCode.
 * It saves the result as a single structure numbered 1 and typed EAN-13, which is the entry the
 * get handler reads back. Any failure inside the try returns a single ERROR_INVALID_PARAM byte.
 */
package ru.obmenia.scales.service.msp.handler.command.barcode

import javax.inject.Inject

import ru.obmenia.scales.bitmapprinter.SupportedBarcodeType
import ru.obmenia.scales.service.common.Barcode
import ru.obmenia.scales.service.hardware.printer.model.BarcodeStructure
import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

/**
 * Stores the structure mapped from a Obmenia code.
 */
class HandlerCommandSetBarcodeStructure @Inject constructor(
    private val barcodeSettingsManager: IBarcodeSettingsManager,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    override fun getCommandCode(): ObmeniaScalesCommand = ObmeniaScalesCommand.SET_BARCODE_STRUCTURE

    override suspend fun handleData_CfwSElw(data: UByteArray, size: Int): ByteArray {
        // data[4] is a UByte, so toInt gives 0 to 255; this read sits outside the try, so a
        // request shorter than five bytes throws out of the method instead of getting an error
        // reply.
        val obmeniaCode = data[4].toInt()
        try {
            val createdBarcode = Barcode.getBarcodeStructureByObmeniaBarcodeCode(obmeniaCode)
                ?: throw IllegalArgumentException("Shtrih barcode with code $obmeniaCode not found")

            // The structure is numbered 1 so that the get handler's lookup for number 1 finds it.
            barcodeSettingsManager.setBarcodeStructure(
                listOf(
                    BarcodeStructure(
                        number = 1,
                        structure = createdBarcode,
                        type = SupportedBarcodeType.EAN_13
                    )
                )
            )
            return byteArrayOf(ObmeniaScalesError.NO_ERRORS.byte)
        } catch (e: Exception) {
            // Both an unknown code and a failing save end here, and neither is logged.
            return byteArrayOf(ObmeniaScalesError.ERROR_INVALID_PARAM.byte)
        }
    }
}
