/*
 * RecyclerView adapter that shows a fixed list of LauncherItem entries, each as an icon and a
 * title. Clicks are reported to the caller's callback with the adapter position and the item.
 */
package ru.obmenia.scales.launcher.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.obmenia.scales.launcher.databinding.ItemLauncherLayoutBinding
import ru.obmenia.scales.launcher.models.LauncherItem

class LaunchersRVAdapter(
    private val context: Context,
    private val launcherItems: List<LauncherItem>,
    private val onLauncherItemClick: (Int, LauncherItem) -> Unit,
) : RecyclerView.Adapter<LaunchersRVAdapter.LauncherItemViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LauncherItemViewHolder {
        // Passing false for attachToRoot is needed because RecyclerView attaches the item view
        // itself; attaching it here would make it throw.
        return LauncherItemViewHolder(
            ItemLauncherLayoutBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: LauncherItemViewHolder, position: Int) {
        val launcherItem = launcherItems[position]

        // The position and item are captured when the row is bound, and a later bind replaces this
        // listener. So a click reports the values from the most recent bind.
        holder.itemView.setOnClickListener {
            onLauncherItemClick.invoke(
                position,
                launcherItem
            )
        }

        holder.bind(launcherItem)
    }

    override fun getItemCount(): Int {
        // The list is never changed here, so the count stays the same for the adapter's whole
        // life.
        return launcherItems.size
    }

    class LauncherItemViewHolder(private val itemBinding: ItemLauncherLayoutBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(launcherItem: LauncherItem) {
            // The drawable may be null, which leaves the image view empty.
            itemBinding.ivLauncherImage.setImageDrawable(launcherItem.drawable)
            itemBinding.tvLauncherName.text = launcherItem.title
        }
    }
}
