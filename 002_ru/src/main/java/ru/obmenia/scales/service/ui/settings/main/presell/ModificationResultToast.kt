/*
 * Shows a long toast for a modification lookup: a null result gives the not-found message,
 * otherwise the text is prefixed with "Modification: ".
 */
package ru.obmenia.scales.service.ui.settings.main.presell

import android.view.View

import ru.obmenia.scales.service.util.extensions.longToast

internal class ModificationResultToast(
    private val result: String?,
    private val view: View
) {
    operator fun invoke() {
        if (result == null) {
            view.context.longToast("Modification not found!")
        } else {
            view.context.longToast("Modification: $result")
        }
    }
}
