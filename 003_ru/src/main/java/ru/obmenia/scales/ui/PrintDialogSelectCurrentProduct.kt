/*
 * Runs showSelectCurrentProductError in the dialog's scope, so callers do not suspend.
 */
package ru.obmenia.scales.ui

import kotlinx.coroutines.launch

internal fun PrintDialog.selectCurrentProduct(error: String) {
    scope.launch {
        showSelectCurrentProductError(error)
    }
}
