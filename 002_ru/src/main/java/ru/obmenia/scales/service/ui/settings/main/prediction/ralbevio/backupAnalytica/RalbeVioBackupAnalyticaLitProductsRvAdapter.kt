/*
 * Renders a fixed list of items in a RecyclerView. onCreateViewHolder inflates the row layout and
 * caches its views in BarcodeItemVH. onBindViewHolder fills those views from the item at that
 * position. Because the list never changes, new data needs a new adapter.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.ralbevio.backupAnalytica

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.obmenia.scales.service.R

class RalbeVioBackupAnalyticaLitProductsRvAdapter(
    private val items: List<RalbeVioBackupAnalyticaItem>
) : RecyclerView.Adapter<RalbeVioBackupAnalyticaLitProductsRvAdapter.BarcodeItemVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BarcodeItemVH {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.item_ralbevio_list_products_backup_analytica,
                parent,
                false
            )
        return BarcodeItemVH(itemView)
    }

    /**
     * Both flags always set visibility explicitly, because a recycled holder keeps the state of
     * its previous row. INVISIBLE keeps the icon's space, so the columns stay aligned.
     */
    override fun onBindViewHolder(holder: BarcodeItemVH, position: Int) = with(holder) {
        val item = items[position]
        mTvCode.text = item.code.toString()
        mIvItWas.visibility = if (item.itWas) View.VISIBLE else View.INVISIBLE
        mIvItBecome.visibility = if (item.itBecome) View.VISIBLE else View.INVISIBLE
    }

    override fun getItemCount(): Int = items.size

    class BarcodeItemVH(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes a missing view id throw when the holder is created, not later during
         * binding.
         */
        val mTvCode: TextView = view.findViewById<TextView>(R.id.tv_code)!!
        val mIvItWas: ImageView = view.findViewById<ImageView>(R.id.tv_it_was)!!
        val mIvItBecome: ImageView = view.findViewById<ImageView>(R.id.tv_it_became)!!
    }
}
