/*
 * Keeps its own list of settings items, filled from a LiveData array, and binds each item to its
 * row through the binding variable data. Each new array replaces the whole list and redraws all
 * rows, while addItem inserts single items with a targeted notification.
 */
package ru.obmenia.scales.service.ui.recyclerview

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import ru.obmenia.scales.service.BR
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI

abstract class MultiTypeDataBoundAdapter(
    items: LiveData<Array<ItemUI>?>,
    owner: LifecycleOwner
) :
    BaseDataBoundAdapter<ViewDataBinding>() {
    private val mItems: MutableList<ItemUI> = ArrayList()

    init {
        // Observing with owner ties updates to its lifecycle, and a null array leaves the list
        // empty.
        items.observe(owner, Observer {
            clearItems()
            mItems.clear()
            it?.let { array -> mItems.addAll(array) }
            notifyDataSetChanged()
        })
    }

    override fun bindItem(
        holder: DataBoundViewHolder<ViewDataBinding>?,
        position: Int,
        payloads: List<Any>?
    ) {
        holder?.binding?.setVariable(BR.data, mItems[position])
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    fun getItem(position: Int): Any {
        return mItems[position]
    }

    fun addItem(item: ItemUI) {
        mItems.add(item)
        // Notifies the last index, the one just appended: for example, a size of 3 after the add
        // gives position 2.
        notifyItemInserted(mItems.size - 1)
    }

    fun clearItems() {
        mItems.clear()
    }

    fun addItem(position: Int, item: ItemUI) {
        mItems.add(position, item)
        notifyItemInserted(position)
    }
}
