/*
 * Shows each progress text as a toast on the main thread, blocking the calling thread until that
 * finishes.
 */
package ru.obmenia.scales.service.ui.settings.main.presell

import android.view.View

import kotlinx.coroutines.runBlocking

internal class EncryptionProgressListener(
    private val view: View
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        runBlocking {
            EncryptionProgressMainToast(view, text).invoke()
        }
    }
}
