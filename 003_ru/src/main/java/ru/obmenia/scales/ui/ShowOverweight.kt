/*
 * Shows the overweight message on the main thread, either in the dialog's info text view or by
 * swapping in an error view.
 */
package ru.obmenia.scales.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun PrintDialog.showOverweight(weightOne: Double, jsonData: String) {
    withContext(Dispatchers.Main) {
        // Without an info view, the view is replaced only if getErrorView returns non-null.
        if (this@showOverweight.textViewInfo == null) {
            this@showOverweight.getErrorView(ru.obmenia.scales.front.R.string.overweight)?.let {
                this@showOverweight.setView(it)
            }
        } else {
            this@showOverweight.textViewInfo?.setText(ru.obmenia.scales.front.R.string.overweight)
        }
    }
}
