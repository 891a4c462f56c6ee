/*
 * Holds a layout error's message, optional location and optional details, and writes them into an
 * error screen view, showing the location and details fields only when they are non-blank.
 */
package ru.obmenia.scales.app

import android.view.View
import android.widget.TextView
import ru.obmenia.scales.front.R

internal data class LayoutErrorDetails(
    val message: String,
    val location: String? = null,
    val details: String? = null,
) {
    fun bind(view: View) {
        // Attaches this instance to the view under the error-screen id, so it can be read back
        // with getTag using that same id.
        view.setTag(R.id.scenarioLayoutErrorScreen, this)
        view.findViewById<TextView>(R.id.errorScreenMessage)?.text = message
        view.findViewById<TextView>(R.id.errorScreenFile)?.apply {
            text = location
            visibility = if (location.isNullOrBlank()) View.GONE else View.VISIBLE
        }
        view.findViewById<TextView>(R.id.errorScreenDetails)?.apply {
            text = details
            visibility = if (details.isNullOrBlank()) View.GONE else View.VISIBLE
        }
    }
}
