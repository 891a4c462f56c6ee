/*
 * Pairs a barcode library with a ZXing BarcodeFormat, which may be null.
 */
package ru.obmenia.scales.bitmapprinter

import com.google.zxing.BarcodeFormat

data class BarcodeType(
    val libType: BarcodeLibType,
    val barcodeType: BarcodeFormat?,
)
