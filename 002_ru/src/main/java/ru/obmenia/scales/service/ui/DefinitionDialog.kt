package ru.obmenia.scales.service.ui

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

import ru.obmenia.scales.service.R

class DefinitionDialog(
    val definition: Int,
    @get:JvmName("getActivity_2") val dialogActivity: AppCompatActivity
) : DialogFragment() {
    companion object {
        val TAG = "DefinitionDialog"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog is built on the activity passed in, not on the fragment's host.
        return AlertDialog.Builder(dialogActivity).apply {
            // definition is passed as a string resource id, so the message text comes from
            // resources.
            setMessage(definition)
                .setPositiveButton(R.string.ok) { _, _ ->
                    // The dialog closes itself when the button is pressed
                }
        }.create() ?: throw IllegalStateException("Activity cannot be null")
    }
}
