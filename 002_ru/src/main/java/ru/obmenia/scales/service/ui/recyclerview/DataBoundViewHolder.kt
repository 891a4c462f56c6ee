/*
 * Holds a data binding as a RecyclerView view holder; create inflates a layout id into a binding
 * and wraps it.
 */
package ru.obmenia.scales.service.ui.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class DataBoundViewHolder<out T : ViewDataBinding>(val binding: T) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun <T : ViewDataBinding> create(
            parent: ViewGroup,
            layoutId: Int
        ): DataBoundViewHolder<T> {
            // Passes false so the view is not attached to parent, because RecyclerView attaches it
            // itself.
            val binding = DataBindingUtil.inflate<T>(
                LayoutInflater.from(parent.context),
                layoutId,
                parent,
                false
            )
            return DataBoundViewHolder(
                binding
            )
        }
    }
}
