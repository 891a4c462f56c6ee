/*
 * Shows an alert dialog with a single OK button whose message comes either from a string resource
 * or from plain text, kept in the fragment's arguments. Each public constructor fills exactly one
 * of the two through the private one. Pressing OK or releasing the back key cancels the dialog and
 * then runs the optional action.
 */
package ru.obmenia.scales.common.ui

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import ru.obmenia.scales.common.R

/**
 * Error dialog to show a message.
 */
class ErrorDialogFragment private constructor(
    @StringRes message: Int?,
    messageText: String?,
    private val okAction: (() -> Unit)?,
) : DialogFragment() {

    init {
        arguments = bundleOf("message" to message, "messageText" to messageText)
    }

    /** For the fragment manager's re-creation with the arguments; the action is not kept then. */
    constructor() : this(null, null, null)

    /**
     * @param message is a string localization resource
     * @param okAction is action that will be invoked after the
     * dialog closes
     */
    constructor(@StringRes message: Int, okAction: (() -> Unit)? = null) : this(
        message,
        null,
        okAction,
    )

    /**
     * @param message is a string text.
     * @param okAction is action that will be invoked after the
     * dialog closes
     */
    constructor(message: String, okAction: (() -> Unit)? = null) : this(null, message, okAction)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without an attached activity no builder can be made, so an IllegalStateException is
        // thrown instead.
        return activity?.let { activity ->
            val builder = AlertDialog.Builder(activity)
            // The text wins over the resource id; each public constructor sets one of them.
            builder
                .setMessage(requireArguments().getString("messageText") ?: getString(requireArguments().getInt("message")))
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    dialog.cancel()
                    okAction?.invoke()
                }
            val dialog = builder.create()

            // Only the back key's ACTION_UP is handled, so the action runs once per press and not
            // on both down and up; returning true consumes that key-up event.
            dialog.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK &&
                    event.action == KeyEvent.ACTION_UP
                ) {
                    dialog.cancel()
                    okAction?.invoke()
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }
            dialog
        } ?: throw IllegalStateException("Activity cannot be null")
    }
}
