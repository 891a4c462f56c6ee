/*
 * Stores a rectangle as a corner plus a size; getRect adds them, so left 10 and width 5 give right
 * 15.
 */
package ru.obmenia.scales.service.main.predict.visionAI.model

import android.graphics.Rect

data class CalibrationData(
    val top: Int,
    val left: Int,
    val width: Int,
    val height: Int
) {
    fun getRect(): Rect = Rect(left, top, left + width, top + height)
}
