/*
 * Builds a password or text entry dialog from one inflated layout: a field that is masked when the
 * input type has a password variation, OK and Cancel buttons, and four service buttons whose
 * visibility depends on serviceButtonState. The constructor wires every button to its optional
 * callback on this builder. show() must be the entry point, because the OK and Cancel handlers
 * dismiss the `dialog` field, and show() is the only place it is assigned. When the dialog
 * appears, focus moves off the field, and positionAboveKeyboard keeps the window above the soft
 * keyboard.
 */
package ru.obmenia.scales.common.dialog

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import ru.obmenia.scales.common.ui.R
import ru.obmenia.scales.common.util.HiddenPassTransformationMethod

class CustomPasswordDialog(
    context: Context,
    title: Int? = null,
    message: Int? = null,
    messageStr: String? = null,
    startValue: String? = null,
    inputType: Int = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD,
    onEditText: ((String) -> Unit)? = null,
    private val okAction: ((String) -> Unit)? = null,
    private val onDismiss: (() -> Unit)? = null,
    private val onScrollClick: (() -> Unit)? = null,
    private val onPrintHeadTestClick: (() -> Unit)? = null,
    private val onTareClick: (() -> Unit)? = null,
    private val onZeroClick: (() -> Unit)? = null,
    private val serviceButtonState: Boolean = false,

    ) : AlertDialog.Builder(context) {

    private lateinit var dialog: AlertDialog
    private lateinit var editText: ImeBackEditText

    init {
        val inflater = LayoutInflater.from(context)
        val dialogView: View = inflater.inflate(R.layout.dialog_edit_text_password, null)

        editText = dialogView.requireViewById<ImeBackEditText>(R.id.passwordEditText)
        val btnOk = dialogView.requireViewById<Button>(R.id.btnOk)
        val btnCancel = dialogView.requireViewById<Button>(R.id.btnCancel)
        val btnScroll = dialogView.requireViewById<Button>(R.id.btnScroll)
        val btnPrintHeadTest = dialogView.requireViewById<Button>(R.id.btnPrintHeadTest)
        val btnT = dialogView.requireViewById<Button>(R.id.btnT)
        val btnO = dialogView.requireViewById<Button>(R.id.btnO)
        val dialogTitle = dialogView.requireViewById<TextView>(R.id.dialogTitle)

        editText.inputType = inputType

        // Если это пароль, добавим метод преобразования
        val inputClass = inputType and InputType.TYPE_MASK_CLASS
        val inputVariation = inputType and InputType.TYPE_MASK_VARIATION
        if ((inputClass == InputType.TYPE_CLASS_TEXT &&
                (inputVariation == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
                    inputVariation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)) ||
            (inputClass == InputType.TYPE_CLASS_NUMBER &&
                inputVariation == InputType.TYPE_NUMBER_VARIATION_PASSWORD)
        ) {
            editText.transformationMethod = HiddenPassTransformationMethod()
        }

        if (startValue != null) {
            editText.setText(startValue)
            // Puts the cursor after the preset value, so typing appends to it.
            editText.setSelection(editText.length())
        }
        // The watcher is added after setText, so the preset value never reaches onEditText. Only
        // the user's edits do.
        onEditText?.run {
            editText.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Fires on every edit with the whole current text, not just the changed
                    // characters.
                    onEditText.invoke(s.toString())
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
        }


        // Устанавливаем заголовок, если он есть
        title?.let {
            dialogTitle.setText(title)
        }

        // GONE, unlike INVISIBLE, also frees the buttons' layout space when service mode is off.
        if(serviceButtonState) {
            btnO.visibility = View.VISIBLE
            btnT.visibility = View.VISIBLE
            btnScroll.visibility = View.VISIBLE
            btnPrintHeadTest.visibility = View.VISIBLE
        }
        else {
            btnO.visibility = View.GONE
            btnT.visibility = View.GONE
            btnScroll.visibility = View.GONE
            btnPrintHeadTest.visibility = View.GONE
        }


        btnOk.setOnClickListener {
            // okAction gets the text before dismissal. Dismissal then also triggers onDismiss, so
            // OK fires both callbacks in that order.
            okAction?.invoke(editText.text.toString())
            dialog.dismiss()
        }

        btnCancel.setOnClickListener {
            dialog.dismiss()
        }

        btnScroll.setOnClickListener {
            onScrollClick?.invoke()
        }

        btnPrintHeadTest.setOnClickListener {
            onPrintHeadTestClick?.invoke()
        }

        btnT.setOnClickListener {
            onTareClick?.invoke()
        }

        btnO.setOnClickListener {
            onZeroClick?.invoke()
        }

        setView(dialogView)

        // This is set on the builder, so the created dialog inherits it. It runs for OK, Cancel
        // and any other way the dialog is dismissed.
        this.setOnDismissListener {
            onDismiss?.invoke()
        }
    }

    override fun show(): AlertDialog {
        // create() uses this builder's view and listeners. Assigning `dialog` here is what makes
        // the OK and Cancel handlers work.
        dialog = create()
        dialog.setOnShowListener {
            // Keep focus off the input when the dialog is shown.
            editText.clearFocus()
            // Moving focus to the decor view keeps the field from taking focus, so the keyboard is
            // not raised automatically.
            dialog.window?.decorView?.requestFocus()
        }
        dialog.show()
        // Runs after show() because it needs the dialog's window and decor view to exist.
        dialog.positionAboveKeyboard()
        return dialog
    }

}
