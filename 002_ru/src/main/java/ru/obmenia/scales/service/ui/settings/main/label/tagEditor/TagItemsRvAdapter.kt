/*
 * Shows a list of LabelTextTag entries in a RecyclerView, one row per tag with its name, line
 * spacing and font style as text. Row taps and delete-button taps go to the OnItemClickListener
 * with the row position, and the adapter never edits its own list. The owner swaps in a new list
 * through updateTags.
 */
package ru.obmenia.scales.service.ui.settings.main.label.tagEditor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.obmenia.scales.common.lineSpacing.LabelTextTag
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.util.FontUIConverter

class TagItemsRvAdapter(
    private var items: List<LabelTextTag>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<TagItemsRvAdapter.TagItemVH>() {
    interface OnItemClickListener {
        fun onItemClick(position: Int, item: LabelTextTag)
        fun onDeleteClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagItemVH {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_tag, parent, false)
        return TagItemVH(view)
    }

    override fun onBindViewHolder(holder: TagItemVH, position: Int) {
        val item = items[position]
        val fontStyle = item.idFontStyle
        holder.apply {
            mTvTagName.text = item.name
            mTvTagLinespace.text = item.lineSpace.toString()
            // FontUIConverter is brought into scope so its convertFontToUIFormat extension can
            // turn the font style id into display text.
            mTvTagFont.text = with(FontUIConverter) { fontStyle.convertFontToUIFormat() }

            itemView.setOnClickListener { listener.onItemClick(position, item) }
            mBtnDelete.setOnClickListener { listener.onDeleteClick(position) }
        }
    }

    override fun getItemCount(): Int = items.size

    fun updateTags(newTags: List<LabelTextTag>) {
        items = newTags
        // There is no diffing, so every visible row is rebound, which also refreshes the positions
        // the click lambdas capture.
        notifyDataSetChanged()
    }

    class TagItemVH(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes a missing id in item_tag fail when the holder is created.
         */
        val mTvTagName: TextView = view.findViewById<TextView>(R.id.tv_tag_name)!!
        val mTvTagLinespace: TextView = view.findViewById<TextView>(R.id.tv_tag_linespace)!!
        val mTvTagFont: TextView = view.findViewById<TextView>(R.id.tv_tag_font)!!
        val mBtnDelete: ImageButton = view.findViewById<ImageButton>(R.id.item_button_delete_tag)!!
    }
}
