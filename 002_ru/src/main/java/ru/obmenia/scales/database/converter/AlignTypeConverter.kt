/*
 * Converts Paint.Align to and from the integer codes 1, 2 and 3 for Room, so both methods must
 * keep the same mapping.
 */
package ru.obmenia.scales.database.converter

import android.graphics.Paint
import androidx.room.TypeConverter

class AlignTypeConverter {

    @TypeConverter
    fun fromPaintAlign(value: Paint.Align): Int {
        val code = when (value) {
            Paint.Align.LEFT -> 1
            Paint.Align.CENTER -> 2
            Paint.Align.RIGHT -> 3
        }
        return code
    }

    @TypeConverter
    fun toPaintAlign(code: Int): Paint.Align {
        // Any code other than 1 to 3, including 0, throws IllegalArgumentException rather than
        // falling back to a default.
        return when (code) {
            1 -> Paint.Align.LEFT
            2 -> Paint.Align.CENTER
            3 -> Paint.Align.RIGHT
            else -> throw IllegalArgumentException("Paint.Align with code $code not found")
        }
    }
}
