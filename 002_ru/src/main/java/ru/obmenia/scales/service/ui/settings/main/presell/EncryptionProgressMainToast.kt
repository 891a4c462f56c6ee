/*
 * Suspends while showing the text via EncryptionProgressToast on the main dispatcher, so
 * background callers never touch the view themselves.
 */
package ru.obmenia.scales.service.ui.settings.main.presell

import android.view.View

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class EncryptionProgressMainToast(
    private val view: View,
    private val text: String
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            EncryptionProgressToast(view, text).invoke()
        }
    }
}
