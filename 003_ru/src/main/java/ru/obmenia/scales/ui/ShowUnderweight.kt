/*
 * Shows the underweight message on the main thread, updating the info text view when present and
 * otherwise replacing the dialog's view.
 */
package ru.obmenia.scales.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun PrintDialog.showUnderweight(weightOne: Double, jsonData: String) {
    withContext(Dispatchers.Main) {
        // A null from getErrorView leaves the current view as it is.
        if (this@showUnderweight.textViewInfo == null) {
            this@showUnderweight.getErrorView(ru.obmenia.scales.front.R.string.underweight)?.let {
                this@showUnderweight.setView(it)
            }
        } else {
            this@showUnderweight.textViewInfo?.setText(ru.obmenia.scales.front.R.string.underweight)
        }
    }
}
