package ru.obmenia.scales.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.obmenia.scales.front.R

/**
 * Overrides textViewInfo.text with 'Underweight' text message to let user know that current weight is below allowed one,
 * or shows the message as an error view when there is no textViewInfo
 */
internal suspend fun PrintDialog.showUnderweightMessage() = withContext(Dispatchers.Main) {
    // Without an info text field, the message replaces the whole dialog content; a null error view
    // leaves it unchanged.
    if (textViewInfo == null) {
        val view = this@showUnderweightMessage.getErrorView(R.string.underweight)
        view?.let {
            setView(it)
        }
    } else {
        textViewInfo?.setText(R.string.underweight)
    }
}
