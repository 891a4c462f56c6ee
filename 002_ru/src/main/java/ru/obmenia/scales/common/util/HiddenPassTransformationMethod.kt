/*
 * Masks text for display: getTransformation wraps the text in a sequence that reads as a bullet at
 * every index, yet keeps its length, substrings and toString from the wrapped text. Focus changes
 * are ignored.
 */
package ru.obmenia.scales.common.util

import android.graphics.Rect
import android.text.method.TransformationMethod
import android.view.View

class HiddenPassTransformationMethod : TransformationMethod {

    private val DOT = '\u2022'

    override fun getTransformation(charSequence: CharSequence,
                                   view: View): CharSequence {
        return PassCharSequence(charSequence)
    }

    /**
     * Empty body, so the mask stays the same whether or not the view has focus.
     */
    override fun onFocusChanged(view: View?,
                                charSequence: CharSequence?,
                                hasFocus: Boolean,
                                direction: Int,
                                focusedRect: Rect?) {
    }

    // Shows every character as DOT while keeping the original text for toString()
    private inner class PassCharSequence internal constructor(private val charSequence: CharSequence) : CharSequence {

        override fun get(index: Int): Char {
            return DOT
        }

        override val length: Int
            get() {
                return charSequence.length
            }

        override fun subSequence(startIndex: Int,
                                  endIndex: Int): CharSequence {
            // A slice is wrapped again, so a substring of "abc" from 1 to 3 still reads as two
            // bullets.
            return PassCharSequence(charSequence.subSequence(startIndex, endIndex))
        }

        override fun toString(): String {
            return charSequence.toString()
        }
    }
}
