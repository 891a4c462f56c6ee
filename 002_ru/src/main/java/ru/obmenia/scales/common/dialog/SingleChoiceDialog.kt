/*
 * Shows a one-of-many list picker in a DialogFragment and passes the chosen string to okAction
 * when the user presses OK, while Cancel only closes it. A message resource wins over messageStr.
 */
package ru.obmenia.scales.common.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

class SingleChoiceDialog(
    private val title: Int? = null,
    private val message: Int? = null,
    private val messageStr: String? = null,
    private val items: Array<String>? = null,
    private val currentItem: String? = null,
    private val okAction: ((String) -> Unit)? = null
) : DialogFragment() {

    /**
     * Index of the row the user last tapped. It stays -1 until a tap, and OK does nothing while it
     * is -1.
     */
    private var selectedItem = -1

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let { activity ->
            val builder: AlertDialog.Builder = AlertDialog.Builder(activity)

            title?.let { builder.setTitle(requireContext().resources.getString(it)) }

            message?.let { builder.setMessage(requireContext().resources.getString(it)) } ?: run {
                messageStr?.let { builder.setMessage(it) }
            }

            // For example, items [a, b] with currentItem b checks row 1, while an unknown
            // currentItem gives -1 and checks no row.
            builder.setSingleChoiceItems(items, currentItem?.let {items?.indexOf(it)} ?: -1) { dialog, which -> selectedItem = which }
                .setPositiveButton("OK") { dialog, id ->
                    if(selectedItem != -1){
                        items?.let {
                            val selectedValue = items[selectedItem]
                            okAction?.invoke(selectedValue)
                        }
                    }
                }
                .setNegativeButton("Отмена") { dialog, id -> dismiss() }
            builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }
}
