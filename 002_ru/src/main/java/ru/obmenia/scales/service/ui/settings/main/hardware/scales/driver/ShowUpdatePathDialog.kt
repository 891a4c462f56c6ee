/*
 * Opens the update-path dialog when invoked, by passing the scales settings holder to the view
 * model.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import android.app.AlertDialog

import ru.obmenia.scales.service.main.settings.hardware.scales.HardwareSettingsScalesHolder

internal class ShowUpdatePathDialog(private val model: DriverScalesViewModel, private val holder: HardwareSettingsScalesHolder) {
    suspend operator fun invoke() {
        model.showDialogForUpdatePath(holder)
    }
}

/**
 * Shows the given dialog if it exists; a null dialog does nothing.
 */
fun showUpdatePathDialog(dialog: AlertDialog?) {
    dialog?.show()
}
