package ru.obmenia.scales.service.ui.dialog

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

import ru.obmenia.scales.service.R

/**
 * Shows a message with Yes/No buttons. The message and button labels are string resource ids, kept
 * in the fragment's arguments.
 */
class YesNoDialogFragment : DialogFragment {
    private val yesAction: () -> Unit
    private var noAction: (() -> Unit)? = null

    /** For the fragment manager's re-creation with the arguments; the actions are not kept then. */
    constructor() {
        this.yesAction = {}
    }

    constructor(message: Int, yesAction: () -> Unit) {
        arguments = bundleOf("message" to message)
        this.yesAction = yesAction
    }

    constructor(message: Int, yesAction: () -> Unit, noAction: () -> Unit) {
        arguments = bundleOf("message" to message)
        this.yesAction = yesAction
        this.noAction = noAction
    }

    constructor(
        message: Int,
        yesButtonText: Int,
        noButtonText: Int,
        yesAction: () -> Unit,
        noAction: () -> Unit
    ) {
        arguments = bundleOf("message" to message, "yesButtonText" to yesButtonText, "noButtonText" to noButtonText)
        this.yesAction = yesAction
        this.noAction = noAction
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let {
            val builder = AlertDialog.Builder(it)
            // Without button labels in the arguments, the default yes/no strings are used.
            builder.setMessage(requireArguments().getInt("message"))
                .setPositiveButton(requireArguments().getInt("yesButtonText", R.string.yes)) { dialogInterface, _ ->
                    yesAction()
                    // The action runs before the dialog is cancelled.
                    dialogInterface.cancel()
                }
                .setNegativeButton(requireArguments().getInt("noButtonText", R.string.no)) { dialogInterface, _ ->
                    noAction?.invoke()
                    dialogInterface.cancel()
                }
            builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }
}
