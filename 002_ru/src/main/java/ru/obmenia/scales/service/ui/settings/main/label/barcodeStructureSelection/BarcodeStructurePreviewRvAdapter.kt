/*
 * Shows a list of barcode structures as RecyclerView rows and passes taps to a listener supplied
 * by the caller. Each holder looks up its three text views once, when it is created. Every bind
 * refills those text views and replaces the row's click handler, so a recycled row never keeps the
 * handler from its earlier item.
 */
package ru.obmenia.scales.service.ui.settings.main.label.barcodeStructureSelection

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.hardware.printer.model.BarcodeStructure

class BarcodeStructurePreviewRvAdapter(
    private val items: List<BarcodeStructure>,
    private val context: Context,
    private val listener: OnItemClickListener
) :
    RecyclerView.Adapter<BarcodeStructurePreviewRvAdapter.BarcodeItemVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BarcodeItemVH {
        val inflater = LayoutInflater.from(parent.context)
        return BarcodeItemVH(inflater.inflate(R.layout.item_barcode_structure_preview, parent, false))
    }

    override fun onBindViewHolder(holder: BarcodeItemVH, position: Int) {
        val item = items[position]
        // An entry with an empty structure string shows no type name, so placeholder entries
        // display only their number.
        if (item.structure.isNotEmpty()) {
            holder.mTvType.text = item.type.name
        } else {
            holder.mTvType.text = ""
        }
        holder.mTvStructure.text = item.structure
        holder.mTvNumber.text = item.number.toString()

        // The listener gets the position captured when the row was bound, together with the item
        // itself.
        holder.itemView.setOnClickListener {
            listener.onItemClick(position, item)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class BarcodeItemVH(view: View) : RecyclerView.ViewHolder(view) {
        val mTvType: TextView = view.findViewById<TextView>(R.id.tv_type)!!
        val mTvStructure: TextView = view.findViewById<TextView>(R.id.tv_structure)!!
        val mTvNumber: TextView = view.findViewById<TextView>(R.id.tv_number)!!
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, item: BarcodeStructure)
    }
}
