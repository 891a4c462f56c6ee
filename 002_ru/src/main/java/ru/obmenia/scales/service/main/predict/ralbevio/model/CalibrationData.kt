/*
 * Stores a region as its top-left corner and size.
 */
package ru.obmenia.scales.service.main.predict.ralbevio.model

import android.graphics.Rect

data class CalibrationData(
    val top: Int,
    val left: Int,
    val width: Int,
    val height: Int
) {
    /**
     * Rect takes right and bottom edges, so size is added.
     */
    fun getRect() = Rect(left, top, width + left, height + top)
}
