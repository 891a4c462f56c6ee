/*
 * Places one text field at x, y on a label with a type, an alignment code and a font number.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label.data

import ru.obmenia.scales.bitmapprinter.LabelItemOrientation

data class TextItem(
    val type: String,
    val x: Int,
    val y: Int,
    val align: Int,
    val font: Int,
    val fontName: String? = null,
    val orientation: LabelItemOrientation? = LabelItemOrientation.STANDARD,
    val width: Int? = null,
    val height: Int? = null,
)
