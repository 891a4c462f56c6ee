/*
 * Pairs a library type with a ZXing BarcodeFormat that may be null.
 */
package ru.obmenia.scales.bitmapprinter

import com.google.zxing.BarcodeFormat

data class BarcodeType(
    val libType: BarcodeLibType,
    val barcodeType: BarcodeFormat?
)
