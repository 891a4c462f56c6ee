/*
 * Fires showErrorView in the dialog's scope without waiting for it.
 */
package ru.obmenia.scales.ui

import kotlinx.coroutines.launch

internal fun PrintDialog.launchErrorView(error: String?) {
    scope.launch {
        showErrorView(error)
    }
}
