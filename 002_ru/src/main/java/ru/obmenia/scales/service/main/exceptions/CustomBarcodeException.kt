/*
 * Extends BarcodeException with the barcode type and appends it to the parent message. The
 * user-facing resource id stays the one BarcodeException passes up.
 */
package ru.obmenia.scales.service.main.exceptions

import ru.obmenia.scales.bitmapprinter.SupportedBarcodeType

class CustomBarcodeException(
        val supportedBarcodeType: SupportedBarcodeType,
        barcodeStructure: String,
        symbol: String
) : BarcodeException(barcodeStructure, symbol) {

    override val message: String
        get() {
            return super.message + " barcode format = $supportedBarcodeType"
        }
}
