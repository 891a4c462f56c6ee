/*
 * Answers the barcode-structure query with a one-byte code for the stored EAN-13 layout.
 * handleData looks up the stored structure numbered 1 and rejects anything that is not EAN-13. It
 * then parses that structure into a classic EAN-13 layout and maps the layout to a single byte
 * through Barcode. The reply is a status byte, followed by that code once a code has been
 * computed.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.barcode

import javax.inject.Inject

import ru.obmenia.scales.bitmapprinter.SupportedBarcodeType
import ru.obmenia.scales.service.common.Barcode
import ru.obmenia.scales.service.hardware.printer.barcodeParser.BarcodeStructureParser
import ru.obmenia.scales.service.hardware.printer.model.BarcodeStructure
import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

/**
 * Получить код штрихкода, сохранённого в системе.
 */
class HandlerCommandGetBarcodeStructure @Inject constructor(
        private val barcodeSettingsManager: IBarcodeSettingsManager,
        settingsManager: ISettingsManager,
        passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode get() = ObmeniaScalesCommand.GET_BARCODE_STRUCTURE

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // Only the entry numbered 1 is consulted, the same number the set handler writes; with no
        // such entry the reply is the single BARCODE_IS_NOT_SUPPORTED byte.
        val structure: BarcodeStructure = barcodeSettingsManager.getBarcodeStructure().find { it.number == 1 }
                ?: return byteArrayOf(ObmeniaScaleResults.BARCODE_IS_NOT_SUPPORTED.code)
        return if (structure.type != SupportedBarcodeType.EAN_13) {
            byteArrayOf(ObmeniaScaleResults.BARCODE_IS_NOT_SUPPORTED.code)
        } else {
            val parser = BarcodeStructureParser().updateUsedBarcodeStructureInformation(structure)
            val codeStructure = parser.parse().toClassicEan13Structure()
            // A code of 0 is answered with BARCODE_IS_NOT_SUPPORTED and any other code with
            // NO_ERRORS; both replies carry the code as a second byte.
            return when (val obmeniaCode = Barcode.getObmeniaBarcodeCode(codeStructure).toByte()) {
                0.toByte() -> byteArrayOf(ObmeniaScaleResults.BARCODE_IS_NOT_SUPPORTED.code, obmeniaCode)
                else -> byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code, obmeniaCode)
            }
        }
    }
}
