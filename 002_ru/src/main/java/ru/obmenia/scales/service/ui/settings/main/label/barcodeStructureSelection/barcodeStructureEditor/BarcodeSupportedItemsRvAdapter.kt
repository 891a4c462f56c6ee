/*
 * Feeds a RecyclerView with barcode item descriptions: each row shows the item type's name and,
 * when it has one, its localized description, and a tap hands the row's position and item to the
 * supplied listener. The context passed in resolves description strings, and the list is shown in
 * the order given.
 */
package ru.obmenia.scales.service.ui.settings.main.label.barcodeStructureSelection.barcodeStructureEditor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.hardware.printer.model.BarcodeItemInformation

class BarcodeSupportedItemsRvAdapter(
    private val items: List<BarcodeItemInformation>,
    private val context: Context,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<BarcodeSupportedItemsRvAdapter.BarcodeItemVH>() {

    class BarcodeItemVH(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The row layout must contain tv_tag and tv_description; otherwise the non-null assertion
         * throws when the holder is created.
         */
        val mTvTag: TextView = view.findViewById<TextView>(R.id.tv_tag)!!
        val mTvDescription: TextView = view.findViewById<TextView>(R.id.tv_description)!!
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, item: BarcodeItemInformation)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BarcodeItemVH {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_supported_barcode_stricture_element, parent, false)
        return BarcodeItemVH(view)
    }

    override fun onBindViewHolder(holder: BarcodeItemVH, position: Int) {
        val barcodeItemInformation = items[position]
        // Shows the enum constant name itself, not a localized label.
        holder.mTvTag.text = barcodeItemInformation.itemType.name
        // A null descriptionId clears the description view.
        holder.mTvDescription.text = barcodeItemInformation.itemType.descriptionId?.let {
            context.getString(it)
        } ?: ""
        // The listener is replaced on every bind, so a recycled view reports the position and item
        // it was last bound to.
        holder.itemView.setOnClickListener {
            listener.onItemClick(position, barcodeItemInformation)
        }
    }

    override fun getItemCount() = items.size
}
