/*
 * Toasts the encryption outcome, e.g. "Result of script encryption: false" when encryptScenario
 * returned false.
 */
package ru.obmenia.scales.service.ui.settings.main.presell

import android.view.View

import ru.obmenia.scales.service.util.extensions.toast

internal class ScriptEncryptionToast(
    private val view: View,
    private val result: Boolean
) {
    operator fun invoke() = view.context.toast("Result of script encryption: $result")
}
