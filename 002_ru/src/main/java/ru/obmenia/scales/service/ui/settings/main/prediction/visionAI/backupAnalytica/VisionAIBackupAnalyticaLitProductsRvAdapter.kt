/*
 * RecyclerView adapter that shows one row per backup analytics item: the product code as text and
 * two icons that appear only when the item's itWas or itBecome flag is set. The list is passed to
 * the constructor and never changed, so the fragment shows new data by creating a new adapter.
 * Rows are inflated from the item layout and filled in by position.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.visionAI.backupAnalytica

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.obmenia.scales.service.R

class VisionAIBackupAnalyticaLitProductsRvAdapter(private val items: List<VisionAIBackupAnalyticaItem>) :
    RecyclerView.Adapter<VisionAIBackupAnalyticaLitProductsRvAdapter.BarcodeItemVH>() {

    /**
     * ViewHolder for [VisionAIBackupAnalyticaLitProductsRvAdapter], provides access to the items data in the views.
     */
    class BarcodeItemVH(view: View) :
        RecyclerView.ViewHolder(view) {

        /**
         * Each !! throws when the holder is created if the item layout lacks that id. Note that
         * the two icons are looked up by ids that start with tv_.
         */
        val mTvCode: TextView = view.findViewById<TextView>(R.id.tv_code)!!
        val mIvItWas: ImageView = view.findViewById<ImageView>(R.id.tv_it_was)!!
        val mIvItBecome: ImageView = view.findViewById<ImageView>(R.id.tv_it_became)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BarcodeItemVH {
        val v: View = LayoutInflater.from(parent.context).inflate(
            R.layout.item_vision_ai_list_products_backup_analytica,
            parent,
            false
        )
        return BarcodeItemVH(v)
    }

    override fun onBindViewHolder(holder: BarcodeItemVH, position: Int) {
        val item: VisionAIBackupAnalyticaItem = items[position]
        holder.mTvCode.text = item.code.toString()
        // INVISIBLE keeps the icon's space in the row, so the icons stay in the same place whether
        // or not the flag is set.
        holder.mIvItWas.visibility = if (item.itWas) View.VISIBLE else View.INVISIBLE
        holder.mIvItBecome.visibility = if (item.itBecome) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Fixed by the constructor list, since this adapter has no way to change its items.
     */
    override fun getItemCount(): Int = items.size
}
