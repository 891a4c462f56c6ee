/*
 * Holds one barcode's type, position, size and optional settings. Orientation defaults to STANDARD
 * and lineVerification to null, while number must always be given.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label.data

import ru.obmenia.scales.bitmapprinter.LabelItemOrientation

data class BarcodeItem(
    val type: String,
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int,
    val lineVerification: Boolean? = null,
    val orientation: LabelItemOrientation? = LabelItemOrientation.STANDARD,
    val number: Int?
)
