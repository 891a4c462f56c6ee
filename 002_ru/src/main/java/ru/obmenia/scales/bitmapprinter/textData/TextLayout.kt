/*
 * Collects the laid-out rows plus a separate lastBaselineY value.
 */
package ru.obmenia.scales.bitmapprinter.textData

data class TextLayout(
    val rows: List<LayoutRow>,
    val lastBaselineY: Float
)
