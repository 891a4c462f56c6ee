/*
 * Prompts for a packer's password in a dialog and, on OK, sends the packer id and the entered text
 * to the service manager. The dialog is stored in the activity's passwordDialog field so the
 * completion action can dismiss it, and cancelling clears that field.
 */
package ru.obmenia.scales.ui

import android.text.InputType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.obmenia.scales.aidl.model.PackerDataContainer
import ru.obmenia.scales.common.dialog.EditTextDialog
import ru.obmenia.scales.front.R

internal suspend inline fun requestPackerPassword(
    handler: PackerSelectionHandler,
    packer: PackerDataContainer
) {
    // Switches to the main thread because the dialog is built and shown here, whatever dispatcher
    // the caller uses.
    withContext(Dispatchers.Main) {
        val activity = handler.activity
        activity.passwordDialog = EditTextDialog(
            activity,
            R.string.password,
            inputType = InputType.TYPE_NUMBER_VARIATION_PASSWORD,
            okAction = { password ->
                handler.activity.viewModel.serviceManager.setPacker(
                    id = packer.id,
                    password = password,
                    action = {
                        // Close the password prompt once the packer has been set
                        activity.passwordDialog?.dismiss()
                        handler.onFinish?.invoke()
                    }
                )
            },
        ).setOnCancelListener { activity.passwordDialog = null }.show()
    }
}
