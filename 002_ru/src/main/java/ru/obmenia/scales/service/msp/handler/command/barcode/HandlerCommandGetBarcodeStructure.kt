/*
 * Answers the get-barcode-structure command by reading the stored barcode structures, picking the
 * one numbered 1 and turning it into a single Obmenia code byte. Only an EAN-13 structure goes on:
 * it is loaded into a BarcodeStructureParser, parsed, converted to the classic EAN-13 layout and
 * passed to Barcode.getObmeniaBarcodeCode. The reply always starts with a status byte, and a code
 * byte follows only when the conversion step was reached.
 */
package ru.obmenia.scales.service.msp.handler.command.barcode

import javax.inject.Inject

import ru.obmenia.scales.bitmapprinter.SupportedBarcodeType
import ru.obmenia.scales.service.common.Barcode
import ru.obmenia.scales.service.hardware.printer.barcodeParser.BarcodeStructureParser
import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

/**
 * Reports stored structure number 1 as one Obmenia barcode code; only EAN-13 structures can be
 * mapped.
 */
class HandlerCommandGetBarcodeStructure @Inject constructor(
    private val barcodeSettingsManager: IBarcodeSettingsManager,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    override fun getCommandCode(): ObmeniaScalesCommand = ObmeniaScalesCommand.GET_BARCODE_STRUCTURE

    override suspend fun handleData_CfwSElw(data: UByteArray, size: Int): ByteArray {
        val barcodeStructure = barcodeSettingsManager.getBarcodeStructure()
        // If no structure has number 1, the reply is a lone BARCODE_IS_NOT_SUPPORTED byte with no
        // code byte after it.
        val barcodeStructureEtalon =
            barcodeStructure.find { it.number == 1 } ?: return byteArrayOf(
                ObmeniaScalesError.BARCODE_IS_NOT_SUPPORTED.byte
            )
        if (barcodeStructureEtalon.type != SupportedBarcodeType.EAN_13) {
            return byteArrayOf(ObmeniaScalesError.BARCODE_IS_NOT_SUPPORTED.byte)
        }

        // Load the chosen structure into a fresh parser, parse it, then convert the result to the
        // classic EAN-13 form that getObmeniaBarcodeCode takes.
        val parser = BarcodeStructureParser()
            .updateUsedBarcodeStructureInformation(barcodeStructureEtalon)
            .parse()
            .toClassicEan13Structure()
        // A zero code means the structure has no Obmenia equivalent
        val obmeniaCode = Barcode.getObmeniaBarcodeCode(parser).toByte()
        return if (obmeniaCode != 0.toByte()) {
            byteArrayOf(
                ObmeniaScalesError.NO_ERRORS.byte,
                obmeniaCode
            )
        } else {
            // An unmapped structure still echoes the zero code after the error status, so this
            // reply is two bytes long, unlike the one-byte rejections above.
            byteArrayOf(
                ObmeniaScalesError.BARCODE_IS_NOT_SUPPORTED.byte,
                obmeniaCode
            )
        }
    }
}
