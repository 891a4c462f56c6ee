/*
 * Printer error for a barcode whose calculated symbols exceed a limit. It extends PrinterException
 * directly, so catching BarcodeException does not catch it.
 */
package ru.obmenia.scales.service.main.exceptions

import ru.obmenia.scales.service.R

open class LimitSymbolsBarcodeException(
        val barcodeStructure: String,
        val symbol: String) : PrinterException(R.string.error_create_barcode) {

    override val message: String
        get() =
            "for barcode structure $barcodeStructure for symbol $symbol exceeded the limit count calculated symbols, when trying to print a barcode"
}
