/*
 * Shows the given dialog if it exists; a null dialog does nothing.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import android.app.AlertDialog

fun showUpdatePathDialog(dialog: AlertDialog?) {
    dialog?.show()
}
