/*
 * Companion helpers turn layout attribute strings into Android values. Unit-suffixed sizes become
 * numbers, and keyword strings map to Gravity, GradientDrawable shape and Typeface style
 * constants. Each helper returns null on input it cannot read instead of throwing, except
 * getGravity, which falls back to NO_GRAVITY.
 */
package ru.obmenia.scales.proteus.parsers

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity

class ParserUtils {
    companion object {

        fun getTextSize(size: String): Float? {
            // The unit check is case-sensitive, so "14SP" is rejected. For "14sp" the range 0..1
            // gives "14" and then 14.0f, while a bare "sp" leaves an empty string that fails to
            // parse and yields null.
            if (!size.endsWith("sp")) {
                return null
            }
            // drop the two-character unit suffix
            val textSize = size.substring(0 .. size.length - 3)
            return try {
                textSize.toFloat()
            } catch (e: Exception) {
                null
            }
        }

        fun getSize(size: String): Int? {
            if (!size.endsWith("dp")) {
                return null
            }
            val textSize = size.substring(0 .. size.length - 3)
            return try {
                // This is an integer parse only: "12dp" gives 12, but "12.5dp" fails and returns
                // null, whereas getFloatSize below reads it as 12.5f.
                textSize.toInt()
            } catch (e: Exception) {
                null
            }
        }

        fun getFloatSize(size: String): Float? {
            if (!size.endsWith("dp")) {
                return null
            }
            val textSize = size.substring(0 .. size.length - 3)
            return try {
                textSize.toFloat()
            } catch (e: Exception) {
                null
            }
        }


        fun getGravity(gravity: String): Int? {
            // Unknown keywords give NO_GRAVITY, never null. "right" and "left" map to the
            // layout-direction-relative END and START.
            return when (gravity) {
                "center" -> Gravity.CENTER
                "right" -> Gravity.END
                "left" -> Gravity.START
                else -> Gravity.NO_GRAVITY
            }
        }

        fun getBackgroundShape(shape: String): Int? {
            return when (shape) {
                "rectangle" -> GradientDrawable.RECTANGLE
                "oval" -> GradientDrawable.OVAL
                else -> null
            }
        }

        fun getTextStyle(style: String): Int? {
            return when (style) {
                "bold" -> Typeface.BOLD
                "italic" -> Typeface.ITALIC
                "bold_italic" -> Typeface.BOLD_ITALIC
                else -> null
            }
        }

    }
}
