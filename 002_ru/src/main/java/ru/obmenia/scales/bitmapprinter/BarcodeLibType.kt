/*
 * Lists the barcode libraries that a BarcodeType can pick from.
 */
package ru.obmenia.scales.bitmapprinter

enum class BarcodeLibType {
    ZXING,
    OKAPI,
}
