/*
 * Holds a font file with its typeface and paints; a file path without a leading / counts as an
 * asset.
 */
package ru.obmenia.scales.service.repository.base

import android.graphics.Paint
import android.graphics.Typeface

data class FontInformation(
    val file: String,
    val typeface: Typeface,
    val paintList: List<Paint>,
) {
    fun isFromAssets(): Boolean {
        return !file.startsWith("/") || file.startsWith("asset")
    }
}
