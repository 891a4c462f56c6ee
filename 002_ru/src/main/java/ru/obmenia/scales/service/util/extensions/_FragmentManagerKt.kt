/*
 * Shows an ErrorDialogFragment on the given manager, tagged with the dialog's class name, and
 * hands okAction to the dialog unchanged.
 */
package ru.obmenia.scales.service.util.extensions

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import ru.obmenia.scales.common.ui.ErrorDialogFragment

fun FragmentManager.showErrorDialog(@StringRes message: Int, okAction: (() -> Unit)? = null) {
    ErrorDialogFragment(message, okAction).show(
        this,
        ErrorDialogFragment::class.java.name
    )
}
