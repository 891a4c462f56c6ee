/*
 * Fills a Proteus grid recycler view with items built from one layout template. The companion
 * builder reads the item layout and count from the grid's config and takes the data from the
 * grid's own data context. Each holder inflates the template once with empty data. On bind, it
 * builds a data context for that position from the shared data and the template's scope, then
 * pushes it into the holder's view manager.
 */
package ru.obmenia.scales.ui

import android.content.Context
import android.view.ViewGroup

import com.flipkart.android.proteus.DataContext
import com.flipkart.android.proteus.ProteusContext
import com.flipkart.android.proteus.ProteusLayoutInflater
import com.flipkart.android.proteus.value.Layout
import com.flipkart.android.proteus.value.ObjectValue
import com.flipkart.android.proteus.value.Value

import ru.obmenia.scales.proteus.ProteusGridRecyclerView
import ru.obmenia.scales.proteus.adapter.ProteusGridRecyclerViewAdapter
import ru.obmenia.scales.proteus.adapter.ProteusViewHolder

class GridAdapter private constructor(
    val context: Context,
    val inflater: ProteusLayoutInflater,
    layout: Layout,
    val data: ObjectValue,
    val count: Int
) : ProteusGridRecyclerViewAdapter<ProteusViewHolder>() {
    companion object {
        private const val ATTRIBUTE_ITEM_LAYOUT = "item-layout"
        private const val ATTRIBUTE_ITEM_COUNT = "item-count"
        /**
         * Throws RuntimeException when the item layout or the grid's data is missing. A missing
         * item count gives zero items.
         */
        val builder = object: ProteusGridRecyclerViewAdapter.Builder<GridAdapter> {
            override fun create(view: ProteusGridRecyclerView, config: ObjectValue): GridAdapter {
                val layout = config.getAsObject().getAsLayout(ATTRIBUTE_ITEM_LAYOUT)
                val count = config.getAsObject().getAsInteger(ATTRIBUTE_ITEM_COUNT)
                val data = view.getViewManager()?.dataContext?.data
                val context = view.context as ProteusContext;
                return if (layout != null && data != null) {
                    GridAdapter(context, context.inflater, layout, data, count ?: 0)
                } else {
                    throw RuntimeException("No layout or data config")
                }
            }
        }
    }

    // Item data scope is taken from the layout, which is then inflated without it
    private val scope: Map<String, Value>? = layout.data
    /**
     * Copies the template with its data set to null, so inflation skips the item scope, which is
     * instead applied per position on bind.
     */
    private var layout: Layout = Layout(layout.type, layout.attributes, null, layout.extras)

    override fun onCreateViewHolder(parent: ViewGroup): ProteusViewHolder {
        val view = inflater.inflate(this.layout, ObjectValue())
        return ProteusViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProteusViewHolder, position: Int) {
        val dataContext = DataContext.create(holder.context, this.data, position, scope)
        holder.view.viewManager.update(dataContext.data)
    }

    override fun getItemCount(): Int = count
}
