/*
 * Adapts a list of strings for a Spinner. The closed spinner shows a view inflated from
 * spinner_main_item, and each dropdown row uses spinner_item. Both write the string at the given
 * position into the view's font TextView.
 */
package ru.obmenia.scales.service.ui.settings.main.label.tagEditor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import ru.obmenia.scales.service.R

class CustomSpinnerAdapter(context: Context, private val items: List<String>) :
    ArrayAdapter<String>(context, R.layout.spinner_item, items) {

    /**
     * A new view is inflated on every call and convertView is not used, so no row view is reused.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view =
            LayoutInflater.from(context).inflate(R.layout.spinner_main_item, parent, false)
        val textView = view.findViewById<TextView>(R.id.font)!!
        textView.text = items[position]
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.spinner_item, parent, false)
        val textView = view.findViewById<TextView>(R.id.font)!!
        textView.text = items[position]
        return view
    }
}
