/*
 * Text view that shows the pin pad's current number. Setting result rewrites the text through
 * refreshData, and null shows empty text. A text watcher resizes the font on every text change. It
 * uses textSizeHint while the text is empty, so the hint shows at that size, and textSizeNoHint
 * otherwise. Both sizes are in pixels.
 */
package ru.obmenia.scales.views.pinpad

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.LoggerApp

abstract class PinPadResultLayoutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    companion object {
        private const val TAG = "PinPadResult"
    }

    var textSizeNoHint: Float = 10f
    var textSizeHint: Float? = null
    /**
     * The container reads and writes this directly; each assignment redraws the text.
     */
    var result: Int? = null
        set(value) {
            field = value
            refreshData()
        }
    /**
     * Null makes the container fall back to a 7-digit limit.
     */
    var maxLength: Int? = null

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                refreshTextSize(s)
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })
    }

    private fun refreshTextSize(text: CharSequence?) {
        LoggerApp.debug(TAG, "refresh text size text=$text textSizeHint=$textSizeHint")
        val textSizeHint = this.textSizeHint
        // For example, empty text with textSizeHint 24f gives 24px, while the text "12", or no
        // hint size at all, gives textSizeNoHint.
        if ((!text.isNullOrEmpty()) || textSizeHint == null) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNoHint)
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeHint)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The watcher fires only on changes, so this applies the size to any text set before
        // attach. It runs on the main thread after the current main-thread work finishes.
        GlobalScope.launch(Dispatchers.Main) {
            refreshTextSize(text)
        }
    }

    fun refreshData() {
        result?.let { text = it.toString() } ?: setText("")
    }
}
