/*
 * Shows the given text as a toast through the view's context; the caller must already be on the
 * main thread.
 */
package ru.obmenia.scales.service.ui.settings.main.presell

import android.view.View

import ru.obmenia.scales.service.util.extensions.toast

internal class EncryptionProgressToast(
    private val view: View,
    private val text: String
) {
    operator fun invoke() = view.context.toast(text)
}
