/*
 * Holds vertical font measurements: line height, ascent and descent.
 */
package ru.obmenia.scales.bitmapprinter.textData

data class LineMetrics(
    val lineHeight: Float,
    val ascent: Float,
    val descent: Float
)
