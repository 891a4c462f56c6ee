/*
 * Suspend extensions on PackerSelectionHandler that switch to the main dispatcher for their UI
 * work. Two of them show long toast messages. selectPacker opens a numeric password dialog and
 * passes the entered password, together with the packer id, to setPacker.
 */
package ru.obmenia.scales.ui

import android.text.InputType
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.obmenia.scales.aidl.model.PackerDataContainer
import ru.obmenia.scales.common.dialog.EditTextDialog
import ru.obmenia.scales.front.R

internal suspend fun PackerSelectionHandler.showPackerNotFound() = withContext(Dispatchers.Main) {
    Toast.makeText(activity, "Packer not found", Toast.LENGTH_LONG).show()
}

internal suspend fun PackerSelectionHandler.showPackerAlreadySelected() =
        withContext(Dispatchers.Main) {
            Toast.makeText(activity, "This packer has already been selected", Toast.LENGTH_LONG).show()
        }

internal suspend fun PackerSelectionHandler.selectPacker(packer: PackerDataContainer) =
        withContext(Dispatchers.Main) {
            activity.passwordDialog = EditTextDialog(
                    activity,
                    R.string.password,
                    inputType = InputType.TYPE_NUMBER_VARIATION_PASSWORD,
                    passwordCallback = { password ->

                        activity.viewModel.serviceManager.setPacker(packer.id, password) {
                            // This runs in setPacker's completion callback, so the dialog is
                            // closed before the handler is told that selection has finished.
                            activity.passwordDialog?.dismiss()
                            onFinish?.invoke()
                        }
                    }
            ) {
                // This trailing lambda passed to EditTextDialog clears the activity's reference to
                // the dialog.
                activity.passwordDialog = null
            }.show()
        }
