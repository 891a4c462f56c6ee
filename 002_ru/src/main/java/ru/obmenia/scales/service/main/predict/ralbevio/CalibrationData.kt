/*
 * Holds a calibration region as its top-left corner plus its size.
 */
package ru.obmenia.scales.service.main.predict.ralbevio

import android.graphics.Rect

data class CalibrationData(
    val top: Int,
    val left: Int,
    val width: Int,
    val height: Int,
) {
    /**
     * Converts the size to Rect edges, e.g. left 10 and width 5 give right 15.
     */
    fun getRect() = Rect(left, top, left + width, top + height)
}
