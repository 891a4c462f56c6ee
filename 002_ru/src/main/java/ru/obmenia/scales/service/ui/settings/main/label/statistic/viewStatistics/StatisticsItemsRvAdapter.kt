/*
 * Shows printed-label rows in a RecyclerView, with the display mode fixed when the adapter is
 * built. Each bind hides the columns the mode does not use and writes every text field. Per-day
 * detail shows date, amount, source and label number. Interval totals show only the print count
 * beside name, code and type. The list is replaced only through updateStatistics.
 */
package ru.obmenia.scales.service.ui.settings.main.label.statistic.viewStatistics

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.obmenia.scales.common.lineSpacing.LabelTextTag
import ru.obmenia.scales.service.R

class StatisticsItemsRvAdapter(
    private var items: List<PrintedLabelData>,
    private val statisticsViewMode: StatisticsDisplayMode,
) : RecyclerView.Adapter<StatisticsItemsRvAdapter.StatisticItemVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatisticItemVH {
        return StatisticItemVH(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_printed_label_statistics, parent, false)
        )
    }

    /**
     * Visibility is set on every bind, in both branches, because a recycled holder keeps whatever
     * state it last had.
     */
    override fun onBindViewHolder(holder: StatisticItemVH, position: Int) {
        val data = items[position]
        when (statisticsViewMode) {
            StatisticsDisplayMode.BY_DAY -> {
                holder.mTvCont.visibility = View.GONE
                holder.mTvDate.visibility = View.VISIBLE
                holder.mTvCountOrWeight.visibility = View.VISIBLE
                holder.mTvPrintingSource.visibility = View.VISIBLE
                holder.mTvLabelNumber.visibility = View.VISIBLE
            }
            StatisticsDisplayMode.BY_TIME_INTERVAL -> {
                holder.mTvCont.visibility = View.VISIBLE
                holder.mTvDate.visibility = View.GONE
                holder.mTvCountOrWeight.visibility = View.GONE
                holder.mTvPrintingSource.visibility = View.GONE
                holder.mTvLabelNumber.visibility = View.GONE
            }
        }

        holder.mTvProductName.text = data.name
        holder.mTvProductCode.text = data.code
        holder.mTvLabelType.text = data.labelType
        holder.mTvDate.text = data.date
        holder.mTvCont.text = data.count
        holder.mTvCountOrWeight.text = data.weightOrQuantity
        holder.mTvPrintingSource.text = data.printingSource
        // A null number becomes the text "null"; interval rows, whose number is null, hide this
        // view.
        holder.mTvLabelNumber.text = data.number.toString()
    }


    override fun getItemCount(): Int = items.size


    /**
     * Swaps the whole list and redraws every row, with no per-item change detection; the old list
     * is not kept.
     */
    fun updateStatistics(newData: List<PrintedLabelData>) {
        items = newData
        notifyDataSetChanged()
    }

    interface OnItemClickListener {

        fun onDeleteClick(position: Int)
        fun onItemClick(position: Int, item: LabelTextTag)

    }

    /**
     * Views are looked up once per holder; requireViewById throws if the inflated layout lacks any
     * of these ids.
     */
    class StatisticItemVH(view: View) : RecyclerView.ViewHolder(view) {
        val mTvProductName: TextView = itemView.requireViewById(R.id.tv_product_name)
        val mTvProductCode: TextView = itemView.requireViewById(R.id.tv_product_code)
        val mTvLabelType: TextView = itemView.requireViewById(R.id.tv_label_type)
        /**
         * Shows the aggregated print count, which only interval mode makes visible.
         */
        val mTvCont: TextView = itemView.requireViewById(R.id.tv_printing_count)
        val mTvDate: TextView = itemView.requireViewById(R.id.tv_date)
        val mTvCountOrWeight: TextView = itemView.requireViewById(R.id.tv_weight_or_quantity)
        val mTvPrintingSource: TextView = itemView.requireViewById(R.id.tv_printing_source)
        val mTvLabelNumber: TextView = itemView.requireViewById(R.id.tv_label_number)
    }
}
