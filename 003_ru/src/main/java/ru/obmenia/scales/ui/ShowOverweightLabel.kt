/*
 * Shows the overweight message on the main thread, in the info text view if there is one,
 * otherwise as a full error view.
 */
package ru.obmenia.scales.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.obmenia.scales.front.R

internal suspend fun PrintDialog.showOverweightLabel() = withContext(Dispatchers.Main) {
    if (textViewInfo == null) {
        getErrorView(R.string.overweight)?.let(::setView)
    } else {
        textViewInfo?.setText(R.string.overweight)
    }
}
