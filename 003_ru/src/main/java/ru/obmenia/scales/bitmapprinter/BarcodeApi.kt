/*
 * Holds a barcode string, a separate viewBarcode string and its SupportedBarcodeType.
 */
package ru.obmenia.scales.bitmapprinter

data class BarcodeApi(
    val barcode: String,
    val viewBarcode: String,
    val barcodeType: SupportedBarcodeType
)
