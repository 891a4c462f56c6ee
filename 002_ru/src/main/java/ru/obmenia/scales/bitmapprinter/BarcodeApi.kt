/*
 * Pairs raw barcode data with its displayed text and barcode type.
 */
package ru.obmenia.scales.bitmapprinter

data class BarcodeApi(
    val barcode: String,
    val viewBarcode: String,
    val barcodeType: SupportedBarcodeType
)
