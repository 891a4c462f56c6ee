/*
 * Builds an AlertDialog with a single EditText that can be prefilled, reports each edit to
 * onEditText, and passes the final text to okAction when OK is pressed; the caller still has to
 * create or show the returned builder.
 */
package ru.obmenia.scales.common.dialog

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import ru.obmenia.scales.common.R

class EditTextDialog(
    context: Context,
    title: Int? = null,
    message: Int? = null,
    messageStr: String? = null,
    startValue: String? = null,
    inputType: Int = InputType.TYPE_CLASS_TEXT,
    onEditText: ((String) -> Unit)? = null,
    okAction: ((String) -> Unit)? = null
) : AlertDialog.Builder(context) {

    /**
     * When null, OK only closes the dialog.
     */
    private val okAction: ((String) -> Unit)?

    init {
        this.okAction = okAction
        val editText = EditText(context)
        editText.inputType = inputType
        if (onEditText != null) editText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Reports the edited text to the caller after each change
                override fun afterTextChanged(s: Editable?) {
                    onEditText(s.toString())
                }
            }
        )
        title?.let { setTitle(it) }
        messageStr?.let { setMessage(it) }
        // Applied after messageStr, so when both are given the resource message replaces the
        // string one.
        message?.let { setMessage(it) }
        startValue?.let {
            editText.text = Editable.Factory.getInstance().newEditable(it)
            // Puts the cursor after the prefilled text, e.g. "12.5" leaves it at index 4.
            editText.setSelection(editText.length())
        }
        setView(editText)
        setPositiveButton(R.string.ok
        ) { _, _ -> this.okAction?.invoke((editText.text.toString())) }
        // The empty listener lets Close dismiss the dialog without calling okAction.
        setNegativeButton(R.string.close) { _, _ -> }

    }

}
