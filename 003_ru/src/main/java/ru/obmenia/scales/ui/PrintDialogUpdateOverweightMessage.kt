package ru.obmenia.scales.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.obmenia.scales.front.R

/**
 * Overrides textViewInfo.text with 'Overweight' text message to let user know that current weight is above allowed one,
 * or shows the message as an error view when there is no textViewInfo
 */
internal suspend fun PrintDialog.showOverweightMessage() = withContext(Dispatchers.Main) {
    // Without an info text field, the message replaces the whole dialog content; a null error view
    // leaves it unchanged.
    if (textViewInfo == null) {
        val view = this@showOverweightMessage.getErrorView(R.string.overweight)
        view?.let {
            setView(it)
        }
    } else {
        textViewInfo?.setText(R.string.overweight)
    }
}
