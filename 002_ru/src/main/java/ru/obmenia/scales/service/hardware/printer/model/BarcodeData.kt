/*
 * Immutable value pairing a barcode string and its view string with a SupportedBarcodeType.
 */
package ru.obmenia.scales.service.hardware.printer.model

import ru.obmenia.scales.bitmapprinter.SupportedBarcodeType

data class BarcodeData(
    val barcode: String,
    val viewBarcode: String,
    val barcodeType: SupportedBarcodeType,
)
