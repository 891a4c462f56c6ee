/*
 * Places one numbered image at x, y on a label; width and height may stay null, and orientation
 * defaults to STANDARD.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label.data

import ru.obmenia.scales.bitmapprinter.LabelItemOrientation

data class ImageItem(
    val imageNumber: Int,
    val x: Int,
    val y: Int,
    val width: Int? = null,
    val height: Int? = null,
    val orientation: LabelItemOrientation? = LabelItemOrientation.STANDARD,
)
