/*
 * Holds one laid-out text row with its position and RowStyle.
 */
package ru.obmenia.scales.bitmapprinter.textData

data class LayoutRow(val text: String, val xRes: Float, val baselineY: Float, val style: RowStyle)
