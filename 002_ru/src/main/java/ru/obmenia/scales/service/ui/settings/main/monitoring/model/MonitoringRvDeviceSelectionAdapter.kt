/*
 * Shows devices as a list where each row has a checkbox, and keeps at most one device ticked. Two
 * values hold the selection: selectedDeviceId sets each row's checkbox, and each device's
 * isSelected flag sets its row background. A user tick goes through the row listener, which
 * changes only selectedDeviceId and reports it through onSelectionChanged.
 * notifyNewDeviceSelection sets both values and reports the new index through
 * onAttachedDeviceChanged. Either path rebinds only the rows it affected.
 */
package ru.obmenia.scales.service.ui.settings.main.monitoring.model

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.obmenia.scales.service.databinding.ItemDeviceSelectionBinding

class MonitoringRvDeviceSelectionAdapter(
  private val context: Context,
  private val dataList: List<MonitoringRvDevice>,
  private val onSelectionChanged: ((String?) -> Unit)?,
  private val onAttachedDeviceChanged: ((Int) -> Unit)?
) : RecyclerView.Adapter<MonitoringRvDeviceSelectionAdapter.ViewHolder>() {

  /**
   * Id of the ticked row; null means no row is ticked.
   */
  var selectedDeviceId: String? = null

  init {
    // Takes the first device flagged isSelected as the starting selection; -1 from indexOfFirst is
    // dropped, leaving null.
    dataList.indexOfFirst { it.isSelected }
      .takeIf { it >= 0 }
      ?.let {
        selectedDeviceId = dataList[it].id
        onAttachedDeviceChanged?.invoke(it)
      }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val binding = ItemDeviceSelectionBinding.inflate(LayoutInflater.from(context), parent, false)
    return ViewHolder(binding)
  }

  /**
   * Sets each flag by id match, so a null or unknown id clears all flags and reports nothing.
   * Example: flag on 2, new id at 5, so rows 2 and 5 are rebound.
   */
  fun notifyNewDeviceSelection(newDeviceId: String?) {
    selectedDeviceId = newDeviceId
    var oldIndex = -1
    var newIndex = -1
    for ((index, device) in dataList.withIndex()) {
      if (device.isSelected) {
        oldIndex = index
      }
      device.isSelected = device.id == newDeviceId
      if (device.isSelected) {
        onAttachedDeviceChanged?.invoke(index)
        newIndex = index
      }
    }
    if (oldIndex >= 0) {
      notifyItemChanged(oldIndex)
    }
    if (newIndex >= 0) {
      notifyItemChanged(newIndex)
    }
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val device = dataList[position]
    holder.itemName.text = "${device.serialNumber}\n${device.model}"
    holder.itemView.setBackgroundColor(
      if (device.isSelected) {
        Color.parseColor("#d5d9e3")
      } else {
        Color.WHITE
      }
    )
    // Detached first so setting isChecked on a recycled holder does not fire its previous
    // listener.
    holder.itemCheckBox.setOnCheckedChangeListener(null)
    holder.itemCheckBox.isChecked = selectedDeviceId == device.id
    holder.itemCheckBox.setOnCheckedChangeListener(holder.createListener())
  }

  override fun getItemCount(): Int {
    return dataList.size
  }

  inner class ViewHolder(binding: ItemDeviceSelectionBinding) : RecyclerView.ViewHolder(binding.root) {
    val itemCheckBox: CheckBox = binding.chbSelected
    val itemName: TextView = binding.tvName
    
    fun createListener(): ((CompoundButton, Boolean) -> Unit) {
      return adapterListener@{ _, isChecked ->
        if (adapterPosition == -1) return@adapterListener
        if (isChecked) {
          // Looked up before the id is overwritten so the previously ticked row can be rebound
          // unticked.
          val oldDeviceSelectionIndex = dataList.indexOfFirst { it.id == selectedDeviceId }
          selectedDeviceId = dataList[adapterPosition].id
          onSelectionChanged?.invoke(selectedDeviceId)
          if (oldDeviceSelectionIndex != -1) {
            notifyItemChanged(oldDeviceSelectionIndex)
          }
          notifyItemChanged(adapterPosition)
        } else {
          // Unticking the current row leaves no device selected.
          val oldDeviceSelectionIndex = adapterPosition
          selectedDeviceId = null
          onSelectionChanged?.invoke(null)
          notifyItemChanged(oldDeviceSelectionIndex)
        }
      }
    }
  }
}
