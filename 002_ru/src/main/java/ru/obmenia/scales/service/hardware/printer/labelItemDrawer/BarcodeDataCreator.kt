/*
 * Builds the BarcodeData printed on a label, holding the encoded barcode, its human-readable text
 * and its symbology. When the barcode settings ask for the GTIN from a marking code and the
 * product has one, the GTIN is turned into an EAN-13. Otherwise the configured barcode structure
 * for the given number is parsed and filled from settings and the printable data. A missing or
 * badly sized GTIN raises PrintException with the missing_gtin message.
 */
package ru.obmenia.scales.service.hardware.printer.labelItemDrawer

import android.util.Log

import com.google.gson.Gson

import javax.inject.Inject

import ru.obmenia.scales.bitmapprinter.BarcodeUtil
import ru.obmenia.scales.bitmapprinter.SupportedBarcodeType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.hardware.printer.barcodeParser.BarcodeStructureParser
import ru.obmenia.scales.service.hardware.printer.model.BarcodeData
import ru.obmenia.scales.service.hardware.printer.model.printable.IWithProductData
import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData
import ru.obmenia.scales.service.main.exceptions.PrintException
import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager

class BarcodeDataCreator @Inject constructor(
    private val barcodeSettingsManager: IBarcodeSettingsManager,
    private val commonSettingsManager: ISettingsManager,
    private val gson: Gson
) {

    suspend fun getBarcodeDataAtStructureNumber(structureNumber: Int, printableData: PrintableData): BarcodeData {
        // The GTIN shortcut needs both the setting and a non-null marking code; if either is
        // absent, the code falls through to structure parsing.
        if (barcodeSettingsManager.getUsingGTINFromMarkingCode()) {
            if (printableData is IWithProductData && printableData.product.markingCode != null) {
                val gtin = getDataGTINByMarkingCode(printableData)
                val ean13 = getEAN13FromGTIN(gtin)
                return BarcodeData(
                    barcode = ean13,
                    viewBarcode = ean13,
                    barcodeType = SupportedBarcodeType.EAN_13
                )
            }
        }

        // The parser instance is kept so that its structure information can supply the barcode
        // type when the result is built.
        val barcodeStructureParser = BarcodeStructureParser()
            .updateUsedBarcodeStructureInformation(
                gson,
                printableData,
                barcodeSettingsManager,
                structureNumber
            )
        val barcodeStructureItems = barcodeStructureParser
            .parse()
            .fillStructure(commonSettingsManager, barcodeSettingsManager, printableData)

        return BarcodeData(
            barcode = barcodeStructureItems.getBarcodeData(),
            viewBarcode = barcodeStructureItems.getViewData(),
            barcodeType = barcodeStructureParser.getBarcodeStructureInformation().type
        )
    }

    /**
     * A 14-digit GTIN such as 04601234567890 becomes the 12-digit body 460123456789 plus a newly
     * computed check digit.
     */
    protected fun getEAN13FromGTIN(
        gtin: String
    ): String {
        when {
            gtin.length == 14 -> {
                // Drop the leading indicator digit and the old check digit, then append an EAN-13 check digit
                val subGtin = gtin.substring(1, 13)
                val ean13CheckSum = BarcodeUtil.getEAN13CheckSum(subGtin)
                Log.e("LabelPrinterHolder", "$subGtin + $ean13CheckSum")
                return subGtin + ean13CheckSum
            }
            // A 13-digit value is returned as is, without its check digit being verified.
            gtin.length == 13 -> {
                return gtin
            }
            else -> throw PrintException(R.string.missing_gtin)
        }
    }

    /**
     * Reads the GTIN from the product's marking code and accepts only 13 or 14 characters, which
     * getEAN13FromGTIN then handles.
     */
    private fun getDataGTINByMarkingCode(
        printableData: PrintableData
    ): String {
        if (printableData !is IWithProductData) {
            throw PrintException(R.string.missing_gtin)
        }
        Log.e("LabelPrinterHolder", "GTIN: " + printableData.product.markingCode?.getGTIN())
        // Only the length is checked here, so non-digit characters are passed on unchanged.
        return printableData.product.markingCode?.getGTIN()?.let { gtin ->
            if (gtin.length == 13 || gtin.length == 14) {
                return@let gtin
            } else {
                throw PrintException(R.string.missing_gtin)
            }
        } ?: throw PrintException(R.string.missing_gtin)
    }
}
