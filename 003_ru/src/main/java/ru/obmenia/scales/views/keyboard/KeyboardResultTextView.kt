/*
 * A base text view that shows the string held in result, redrawing whenever result is assigned.
 */
package ru.obmenia.scales.views.keyboard

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

abstract class KeyboardResultTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var result: String? = null
        set(value) {
            field = value
            refreshData()
        }

    /**
     * Can also be called directly to redraw the current result; a null result clears the text
     * instead of showing "null".
     */
    fun refreshData() {
        if (result != null) {
            text = result.toString()
        } else {
            text = ""
        }
    }
}
