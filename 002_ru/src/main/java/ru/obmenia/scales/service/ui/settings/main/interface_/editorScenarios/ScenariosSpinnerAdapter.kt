/*
 * Supplies the spinner's rows for a list of scenarios, for both the closed view and the dropdown,
 * through one shared builder. The builder reuses or inflates a row, shows the scenario's name and
 * marks locked scenarios with a lock icon.
 */
package ru.obmenia.scales.service.ui.settings.main.interface_.editorScenarios

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import ru.obmenia.scales.service.R

class ScenariosSpinnerAdapter(
    context: Context,
    private val scenarios: List<EditorScenariosInfo>
) : ArrayAdapter<EditorScenariosInfo>(context, 0, scenarios) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        createItemView(position, convertView, parent, isDropDown = false)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        createItemView(position, convertView, parent, isDropDown = true)

    private fun createItemView(position: Int, convertView: View?, parent: ViewGroup, isDropDown: Boolean): View {
        return (convertView ?: LayoutInflater.from(context)
            .inflate(R.layout.scenarios_spinner_item, parent, false)).apply {
            // A position outside the list returns the recycled or freshly inflated row unchanged
            // instead of throwing.
            if (position !in scenarios.indices) return@apply

            val icon = findViewById<ImageView>(R.id.spinner_item_icon)!!
            val textView = findViewById<TextView>(R.id.tv_scenarios)!!
            val scenario = scenarios[position]

            textView.text = scenario.scenarioName

            if (!scenario.editable) {
                icon.visibility = View.VISIBLE
                icon.setImageResource(R.drawable.icon_lock)
            } else {
                // Editable rows hide the icon. In the dropdown it keeps its space so the names
                // line up; in the closed view it gives that space up.
                icon.visibility = if (isDropDown) View.INVISIBLE else View.GONE
            }
        }
    }
}
