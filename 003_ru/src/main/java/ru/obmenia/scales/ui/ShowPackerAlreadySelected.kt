/*
 * Switches to the main thread and shows a long toast saying the chosen packer has already been
 * selected.
 */
package ru.obmenia.scales.ui

import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend inline fun showPackerAlreadySelected(handler: PackerSelectionHandler) {
    withContext(Dispatchers.Main) {
        Toast.makeText(
            handler.activity,
            "This packer has already been selected",
            Toast.LENGTH_LONG
        ).show()
    }
}
