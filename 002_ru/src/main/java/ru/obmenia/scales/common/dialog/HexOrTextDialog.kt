package ru.obmenia.scales.common.dialog

import android.content.Context
import android.text.InputType
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import ru.obmenia.scales.common.R

/**
 * Asks for a value typed either as text or as hex bytes ("1D 41 "), and shows itself at once.
 * The HEX box switches the mode; in HEX mode HexFormatter keeps the input as spaced hex pairs.
 * OK hands the text and the mode to onSuccess.
 */
class HexOrTextDialog(
    context: Context,
    message: Int,
    defaultText: String? = null,
    mode: Mode = Mode.TEXT,
    onSuccess: (String, Mode) -> Unit
) {
    enum class Mode { HEX, TEXT }

    init {
        val editText = EditText(context)
        val hexFormatter = HexFormatter(editText)
        val hexBox = CheckBox(context).apply { text = "HEX" }
        hexBox.setOnCheckedChangeListener { _, hex ->
            if (hex) {
                editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                editText.addTextChangedListener(hexFormatter)
                hexFormatter.afterTextChanged(editText.text)
            } else {
                editText.removeTextChangedListener(hexFormatter)
                editText.inputType = InputType.TYPE_CLASS_TEXT
            }
        }
        editText.setText(defaultText ?: "")
        hexBox.isChecked = mode == Mode.HEX
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(hexBox)
            addView(editText)
        }
        AlertDialog.Builder(context)
            .setMessage(message)
            .setView(layout)
            .setPositiveButton(R.string.ok) { _, _ ->
                onSuccess(editText.text.toString(), if (hexBox.isChecked) Mode.HEX else Mode.TEXT)
            }
            .setNegativeButton(R.string.close) { _, _ -> }
            .show()
    }
}
