/*
 * Bundles the Paint text settings for a row: size, horizontal scale, typeface, alignment and
 * stroke.
 */
package ru.obmenia.scales.bitmapprinter.textData

import android.graphics.Paint
import android.graphics.Typeface

data class RowStyle(
    val textSize: Float,
    val textScaleX: Float,
    val typeface: Typeface,
    val align: Paint.Align,
    val withTextStroke: Boolean
)
