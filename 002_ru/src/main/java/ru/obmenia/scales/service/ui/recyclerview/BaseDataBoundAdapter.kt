package ru.obmenia.scales.service.ui.recyclerview

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter whose view type is the layout id of the row: each row is inflated with
 * data binding and handed to bindItem.
 */
abstract class BaseDataBoundAdapter<T : ViewDataBinding> : RecyclerView.Adapter<DataBoundViewHolder<T>>() {

    abstract fun getItemLayoutId(position: Int): Int

    abstract fun bindItem(holder: DataBoundViewHolder<T>?, position: Int, payloads: List<Any>?)

    override fun getItemViewType(position: Int): Int = getItemLayoutId(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBoundViewHolder<T> =
        DataBoundViewHolder.create(parent, viewType)

    override fun onBindViewHolder(holder: DataBoundViewHolder<T>, position: Int) {
        bindItem(holder, position, null)
        holder.binding.executePendingBindings()
    }
}
