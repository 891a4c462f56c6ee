package ru.obmenia.scales.ui

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Prints the label on the main thread unless it has already been printed.
private class AutoPrintTimeout(private val dialog: PrintDialog) : () -> Unit {
    override fun invoke() {
        dialog.scope.launch(Dispatchers.Main) {
            // Checked on the main thread, so a label already printed is not printed again by the
            // timeout.
            if (!dialog.printed) {
                Log.i("PrintDialog", "Auto-print by timeout")
                dialog.printLabel()
            }
        }
    }
}
