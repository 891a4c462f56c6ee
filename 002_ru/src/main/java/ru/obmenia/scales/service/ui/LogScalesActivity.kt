/*
 * Shows the scale log as a coloured list and lets chips filter it by log type. onCreate injects
 * the repository, hooks every Chip in the group, and starts an IO coroutine that loads all entries
 * and appends them on the main thread. Toggling a chip clears the shown rows, bumps loadGeneration
 * and reloads only the checked types through registerFilterChanged. Both loads capture the
 * generation when they start and drop their result if it has changed since, so only the newest
 * request fills the list. LogStringAdapter renders each entry as date, type text and info, tinted
 * by getLogColor.
 */
package ru.obmenia.scales.service.ui

import android.annotation.SuppressLint
import android.app.ListActivity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

import java.text.SimpleDateFormat
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.app.ApplicationService
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.repository.base.ILogScalesRepository

/**
 * LOG весов
 */
class LogScalesActivity : ListActivity() {
    /**
     * Filled by inject in onCreate, so it must not be read before that call.
     */
    @Inject
    lateinit var logScalesRepository: ILogScalesRepository

    var adapter: LogStringAdapter? = null

    private lateinit var chipsGroup: ChipGroup

    /**
     * Backing list handed to the adapter; the adapter's own objects field points at it, and rows
     * are added and cleared through the adapter.
     */
    private var logarray: ArrayList<LogScalesDto> = arrayListOf()

    /**
     * Holds the same entries as the adapter; it is cleared and appended in step with it on every
     * reload.
     */
    val list = ArrayList<LogScalesDto>()

    /**
     * Request token: each filter change increments it, and a finished load writes its rows only if
     * the value it captured at launch still matches.
     */
    private var loadGeneration = 0

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_log_scale)

        (application as ApplicationService).appComponent.inject(this)

        chipsGroup = findViewById<ChipGroup>(R.id.log_scale_chip_group)!!

        for (i in 0 until chipsGroup.childCount) {
            val view = chipsGroup.getChildAt(i)
            if (view is Chip) {
                // Fires on both check and uncheck, so any toggle empties the list and reloads it
                // from the chips' current state.
                view.setOnCheckedChangeListener { _, _ ->
                    list.clear()
                    adapter?.clear()
                    loadGeneration++
                    registerFilterChanged()
                }
            }
        }

        logarray = ArrayList()
        adapter = LogStringAdapter(this, R.id.txtLogString, logarray)
        listAdapter = adapter

        // Captured before launching, so a chip toggled while getAll runs turns this result stale.
        // For example, the load starts with 0, a tap raises the value to 1, and the getAll rows
        // are discarded.
        val generation = loadGeneration
        GlobalScope.launch(Dispatchers.IO) {
            val list = ArrayList<LogScalesDto>()
            list.addAll(logScalesRepository.getAll())

            withContext(Dispatchers.Main) {
                // Appending happens on the main thread, the only place the adapter and list are
                // changed.
                if (generation == loadGeneration) {
                    this@LogScalesActivity.list.addAll(list)
                    adapter?.addAll(list)
                }
            }
        }
    }

    /**
     * Gathers entries for every checked chip, one repository query per type, and concatenates them
     * in chip order, with no merge or sort by date. With no chip checked, the list stays empty.
     */
    private fun registerFilterChanged() {
        val generation = loadGeneration
        GlobalScope.launch(Dispatchers.IO) {
            val list = ArrayList<LogScalesDto>()
            for (i in 0 until chipsGroup.childCount) {
                val view = chipsGroup.getChildAt(i)
                if (view is Chip && view.isChecked) {
                    when (view.id) {
                        R.id.data_update -> {
                            list.addAll(
                                logScalesRepository.getLogsByType(LogScalesType.UPDATE_DATA)
                            )
                        }
                        R.id.end_of_paper -> {
                            list.addAll(
                                logScalesRepository.getLogsByType(LogScalesType.END_OF_PAPER)
                            )
                        }
                        R.id.label_printing -> {
                            list.addAll(
                                logScalesRepository.getLogsByType(LogScalesType.LABEL_PRINTING)
                            )
                        }
                        R.id.out_of_memory -> {
                            list.addAll(
                                logScalesRepository.getLogsByType(LogScalesType.OUT_OF_MEMORY)
                            )
                        }
                        R.id.product_selected -> {
                            list.addAll(
                                logScalesRepository.getLogsByType(LogScalesType.PRODUCT_SELECTED)
                            )
                        }
                        R.id.unknown_product -> {
                            list.addAll(
                                logScalesRepository.getLogsByType(LogScalesType.UNKNOWN_PRODUCT)
                            )
                        }
                        R.id.weighing -> {
                            list.addAll(
                                logScalesRepository.getLogsByType(LogScalesType.WEIGHING)
                            )
                        }
                    }
                }
            }
            // Switches back to Main before touching the adapter; the generation check there drops
            // this result if another toggle arrived during the queries.
            withContext(Dispatchers.Main) {
                if (generation == loadGeneration) {
                    this@LogScalesActivity.list.addAll(list)
                    adapter?.addAll(list)
                }
            }
        }
    }

    /**
     * Picks the colour by substring search over the whole formatted line, taking the first match
     * in this order: end of paper green, out of memory red, unknown product orange, otherwise dark
     * grey. Because the info text is part of the line, it can also trigger a match.
     */
    private fun getLogColor(line: String): Int {
        return when {
            line.contains(LogScalesType.END_OF_PAPER.text) -> {
                Color.rgb(0, 220, 0)
            }
            line.contains(LogScalesType.OUT_OF_MEMORY.text) -> {
                Color.rgb(220, 0, 0)
            }
            line.contains(LogScalesType.UNKNOWN_PRODUCT.text) -> {
                Color.rgb(220, 140, 0)
            }
            else -> {
                Color.DKGRAY
            }
        }
    }

    /**
     * Count, item and row views are read from the list given to the constructor rather than from
     * the base class's own storage.
     */
    inner class LogStringAdapter(context: Context, textviewid: Int, objects: List<LogScalesDto>?) : ArrayAdapter<LogScalesDto?>(context, textviewid, objects!!) {
        private var objects: List<LogScalesDto>?
        override fun getCount(): Int {
            return if (objects != null) objects!!.size else 0
        }

        override fun getItem(position: Int): LogScalesDto? {
            return if (objects != null) objects!![position] else null
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Reuses convertView when the list recycles a row, and inflates logitem only for a new
         * one.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view: View
            if (convertView == null) {
                val vi = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                view = vi.inflate(R.layout.logitem, null)
            } else view = convertView
            var o: LogScalesDto? = null
            if (objects != null) o = objects!![position]
            // For a null entry, the row is returned without its text being set.
            if (o != null) {
                // SSSS pads milliseconds to four digits, so 45 ms prints as 0045.
                @SuppressLint("SimpleDateFormat") val simpleDateFormat = SimpleDateFormat("dd.MM.yy HH:mm:ss.SSSS", Locale.getDefault())
                val stringbuilder = simpleDateFormat.format(o.date) +
                        " " + o.type.text +
                        " " + o.info

                val textView = view.findViewById<TextView>(R.id.txtLogString)!!
                textView.text = stringbuilder
                // Colour is decided from the same string that is displayed, so the date, type and
                // info all feed the match.
                textView.setTextColor(getLogColor(stringbuilder))
            }
            return view
        }

        init {
            this.objects = objects
        }
    }
}
