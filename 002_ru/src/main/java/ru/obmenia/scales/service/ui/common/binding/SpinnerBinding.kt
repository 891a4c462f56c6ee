/*
 * Two-way data binding for a Spinner's selected value. The setter builds the adapter once from
 * entries and selects the matching item. The inverse getter reads the selected item back, and the
 * listener adapter tells binding about each selection change so that it calls the getter.
 */
package ru.obmenia.scales.service.ui.common.binding

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener

object SpinnerBinding {

    @BindingAdapter("selectedValue", "entries", requireAll = true)
    @JvmStatic
    fun setSelectedValue(
        view: Spinner,
        selectedValue: Any?,
        entries: List<Any>
    ) {
        // The adapter is built only on the first call, so entries passed on later calls are not
        // applied.
        if (view.adapter == null) {
            view.adapter = ArrayAdapter(
                view.context,
                android.R.layout.simple_spinner_dropdown_item,
                entries
            )
        }
        // Items are compared with equals. If none matches, the current selection stays as it is.
        for (i in 0 until view.adapter.count) {
            if (view.adapter.getItem(i) == selectedValue) {
                view.setSelection(i)
                return
            }
        }
    }

    @InverseBindingAdapter(attribute = "selectedValue")
    @JvmStatic
    fun getSelectedValue(view: Spinner): Any? {
        return view.selectedItem
    }

    @BindingAdapter(value = ["selectedValueAttrChanged"])
    @JvmStatic
    fun setListener(
        view: Spinner,
        listener: InverseBindingListener?
    ) {
        view.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?, position: Int, id: Long
            ) {
                listener?.onChange()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Also reported when the selection is cleared, in which case the getter returns
                // null.
                listener?.onChange()
            }
        }
    }
}
