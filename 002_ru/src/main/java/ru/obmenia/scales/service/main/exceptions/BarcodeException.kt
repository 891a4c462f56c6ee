/*
 * Barcode printing error that carries the structure and symbol, and rebuilds its message from them
 * on each read.
 */
package ru.obmenia.scales.service.main.exceptions

import ru.obmenia.scales.service.R

open class BarcodeException(val barcodeStructure: String, val symbol: String) : PrinterException(R.string.error_create_barcode) {

    override val message: String
        get() {
            return "Error generating the $barcodeStructure barcode on the symbol $symbol"
        }
}
