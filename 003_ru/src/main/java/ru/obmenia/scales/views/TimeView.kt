/*
 * Shows the current time as a 24-hour HH:mm:ss string and refreshes it once a second while
 * attached, by having a runnable re-post itself on the view's handler and removing it on detach.
 */
package ru.obmenia.scales.views

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

open class TimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private val format: SimpleDateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())

    private val timeRunnable: Runnable = object : Runnable {
        override fun run() {
            text = format.format(Date())
            // Re-posting itself keeps the tick going until removeCallbacks runs in
            // onDetachedFromWindow.
            handler.postDelayed(this, 1000)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Set immediately so the text is correct before the first one-second tick.
        text = format.format(Date())

        handler.postDelayed(timeRunnable, 1000)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacks(timeRunnable)
    }
}
