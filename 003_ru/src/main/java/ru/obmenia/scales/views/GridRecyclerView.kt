package ru.obmenia.scales.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

/**
 * A paged grid: each page shows rows x columns items of its adapter, nextPage/prevPage move one
 * page. The cells sit in the first child; children from the layout (page buttons) follow it.
 */
open class GridRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    abstract class ViewHolder(val itemView: View)

    abstract class Adapter<VH : ViewHolder> {
        abstract fun onCreateViewHolder(parent: ViewGroup): VH
        abstract fun onBindViewHolder(holder: VH, position: Int)
        abstract fun getItemCount(): Int
    }

    private val cells = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        addView(cells, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    var rows: Int = 1
        set(value) { field = value; refresh() }

    var columns: Int = 1
        set(value) { field = value; refresh() }

    var adapter: Adapter<*>? = null
        set(value) { field = value; currentPage = 0; refresh() }

    var currentPage: Int = 0
        private set

    val pageCount: Int
        get() {
            val size = rows * columns
            return if (size <= 0) 0 else ((adapter?.getItemCount() ?: 0) + size - 1) / size
        }

    fun nextPage() {
        if (currentPage + 1 < pageCount) { currentPage++; refresh() }
    }

    fun prevPage() {
        if (currentPage > 0) { currentPage--; refresh() }
    }

    @Suppress("UNCHECKED_CAST")
    private fun refresh() {
        cells.removeAllViews()
        val adapter = adapter as Adapter<ViewHolder>? ?: return
        val first = currentPage * rows * columns
        for (r in 0 until rows) {
            val row = LinearLayout(context)
            cells.addView(row, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
            for (c in 0 until columns) {
                val position = first + r * columns + c
                if (position >= adapter.getItemCount()) return
                val holder = adapter.onCreateViewHolder(row)
                adapter.onBindViewHolder(holder, position)
                row.addView(holder.itemView, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
            }
        }
    }
}
