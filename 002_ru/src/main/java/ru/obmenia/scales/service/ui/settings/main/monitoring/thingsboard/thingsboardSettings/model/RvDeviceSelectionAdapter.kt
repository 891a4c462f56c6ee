/*
 * Shows devices as rows, each with a name and a checkbox, and tracks one selected device id. The
 * constructor reads the first flagged item and reports its index through onAttachedDeviceChanged.
 * notifyNewDeviceSelection resets the flags and redraws the affected rows. Checking a box sets
 * selectedDeviceId, reports the id through onSelectionChanged and redraws every row. The checkbox
 * follows selectedDeviceId while the background follows isSelected, so the two can differ until
 * notifyNewDeviceSelection runs.
 */
package ru.obmenia.scales.service.ui.settings.main.monitoring.thingsboard.thingsboardSettings.model

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.serenegiant.utils.UIThreadHelper
import ru.obmenia.scales.service.databinding.ItemDeviceSelectionBinding

class RvDeviceSelectionAdapter(
    private val context: Context,
    private val dataList: MutableList<DeviceItem>,
    private val onSelectionChanged: ((String) -> Unit)?,
    private val onAttachedDeviceChanged: ((Int) -> Unit)?
) : RecyclerView.Adapter<RvDeviceSelectionAdapter.ViewHolder>() {

    /**
     * Id whose checkbox is shown checked, or null when there is none.
     */
    var selectedDeviceId: String? = null

    init {
        // Gives -1 when no item is flagged, and then nothing is reported.
        var selectedDeviceIndex = dataList.indexOfFirst {
            it.isSelected
        }

        if (selectedDeviceIndex >= 0) {
            selectedDeviceId = dataList[selectedDeviceIndex].id
            onAttachedDeviceChanged?.invoke(selectedDeviceIndex)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemDeviceSelectionBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    fun notifyNewDeviceSelection(newDeviceId: String?) {
        selectedDeviceId = newDeviceId
        var prevSelected = -1
        var curSelected = -1
        for (i in dataList.withIndex()) {
            if (i.value.isSelected) {
                prevSelected = i.index
            }

            // Sets each item's flag by id match, so a null or unknown id leaves no item selected.
            i.value.isSelected = i.value.id == newDeviceId
            if (i.value.isSelected) {
                onAttachedDeviceChanged?.invoke(i.index)
                curSelected = i.index
            }
        }

        // Only the previous and new rows are redrawn, not the whole list.
        if (prevSelected >= 0)
            notifyItemChanged(prevSelected)
        if (curSelected >= 0)
            notifyItemChanged(curSelected)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = dataList[holder.adapterPosition]
        holder.tbName.text = item.name

        holder.rb.isChecked = selectedDeviceId == item.id
        if (item.isSelected) {
            holder.itemView.setBackgroundColor(Color.parseColor("#d5d9e3"))
        } else {
            holder.itemView.setBackgroundColor(Color.WHITE)
        }
    }

    override fun getItemCount(): Int = dataList.size

    inner class ViewHolder(binding: ItemDeviceSelectionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val rb: CheckBox = binding.chbSelected
        val tbName: TextView = binding.tvName

        init {
            // Unchecking does nothing. The listener also fires when onBindViewHolder changes
            // isChecked, not only on taps.
            rb.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    UIThreadHelper.runOnUiThread(Runnable {
                        // adapterPosition is read when the runnable runs, not when the box was
                        // checked.
                        selectedDeviceId = dataList[adapterPosition].id
                        onSelectionChanged?.invoke(dataList[adapterPosition].id)
                        notifyDataSetChanged()
                    })
                }
            }
        }

    }
}
