package ru.obmenia.scales.service.ui.dialog

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import ru.obmenia.scales.service.R

/**
 * Shows a message with Yes/No buttons. The message and button labels are string resource ids.
 */
class YesNoDialogFragment : DialogFragment {
    private val message: Int
    private val yesAction: () -> Unit
    private var noAction: (() -> Unit)? = null
    /**
     * When null, the default yes/no strings are used.
     */
    private var yesButtonText: Int? = null
    private var noButtonText: Int? = null

    constructor(message: Int, yesAction: () -> Unit) {
        this.message = message
        this.yesAction = yesAction
    }

    constructor(message: Int, yesAction: () -> Unit, noAction: () -> Unit) {
        this.message = message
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
        this.message = message
        this.yesAction = yesAction
        this.noAction = noAction
        this.yesButtonText = yesButtonText
        this.noButtonText = noButtonText
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let {
            val builder = AlertDialog.Builder(it)
            builder.setMessage(message)
                .setPositiveButton(yesButtonText ?: R.string.yes) { dialogInterface, _ ->
                    yesAction()
                    // The action runs before the dialog is cancelled.
                    dialogInterface.cancel()
                }
                .setNegativeButton(noButtonText ?: R.string.no) { dialogInterface, _ ->
                    noAction?.invoke()
                    dialogInterface.cancel()
                }
            builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }
}
