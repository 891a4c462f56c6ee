package ru.obmenia.scales.service.ui

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

import ru.obmenia.scales.service.R

class DefinitionDialog(
    definition: Int,
    @get:JvmName("getActivity_2") val dialogActivity: AppCompatActivity?
) : DialogFragment() {
    companion object {
        val TAG = "DefinitionDialog"
    }

    init {
        arguments = bundleOf("definition" to definition)
    }

    /** For the fragment manager's re-creation with the arguments; the host activity is used then. */
    constructor() : this(0, null)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog is built on the activity passed in, or on the fragment's host once re-created.
        return AlertDialog.Builder(dialogActivity ?: requireActivity()).apply {
            // definition is passed as a string resource id, kept in the fragment's arguments, so
            // the message text comes from resources.
            setMessage(requireArguments().getInt("definition"))
                .setPositiveButton(R.string.ok) { _, _ ->
                    // The dialog closes itself when the button is pressed
                }
        }.create() ?: throw IllegalStateException("Activity cannot be null")
    }
}
