/*
 * Provides a two-way data binding attribute, textInt, for EditText and an Int property: the setter
 * writes the number as text, the text watcher tells the binding when the text changes, and the
 * inverse adapter reads the text back as an Int.
 */
package ru.obmenia.scales.service.ui.common.binding

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener

object EditTextBinding {

    @BindingAdapter("textInt")
    @JvmStatic
    fun setViewFrameParams(view: EditText, textInt: Int) {
        val newId = view.text.toString().toIntOrNull()
        // Leaves the field alone when its text already parses to the bound value, so the user's
        // text isn't replaced while they type; "007" stays as typed for 7.
        if (newId == null || newId != textInt)
            view.setText("$textInt")
    }

    /**
     * Empty or non-numeric text, such as "" or "-", is read back as 0.
     */
    @InverseBindingAdapter(attribute = "textInt")
    @JvmStatic
    fun getTextInt(view: EditText): Int = view.text.toString().toIntOrNull() ?: 0

    @BindingAdapter("textIntAttrChanged")
    @JvmStatic
    fun setListener(view: EditText, listener: InverseBindingListener) {
        view.addTextChangedListener(object : TextWatcher {

            var oldText: String = ""

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                oldText = s.toString()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The listener fires only when the text really differs from the snapshot taken in
                // beforeTextChanged.
                if (oldText != s.toString()) {
                    oldText = s.toString()
                    listener.onChange()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }


}
