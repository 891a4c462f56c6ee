/*
 * Switches to the main thread and shows a long toast saying the requested packer was not found.
 */
package ru.obmenia.scales.ui

import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend inline fun showPackerNotFound(handler: PackerSelectionHandler) {
    withContext(Dispatchers.Main) {
        Toast.makeText(handler.activity, "Packer not found", Toast.LENGTH_LONG).show()
    }
}
