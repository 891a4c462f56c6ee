/*
 * Gson-mapped device record that nests its model, store and department as objects, and builds a
 * display label from the serial number and the model name.
 */
package ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.device

import com.google.gson.annotations.SerializedName

import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.model.ObmeniaMonitoringApiModelData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.store.ObmeniaMonitoringApiMinItemData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.store.ObmeniaMonitoringApiStoreData

data class ObmeniaMonitoringApiDeviceData(
    @SerializedName("id")
    var id: String? = null,

    @SerializedName("serial_number")
    var serialNumber: String? = null,

    @SerializedName("model")
    var model: ObmeniaMonitoringApiModelData? = ObmeniaMonitoringApiModelData(),

    @SerializedName("store")
    var store: ObmeniaMonitoringApiStoreData? = ObmeniaMonitoringApiStoreData(),

    @SerializedName("department")
    var department: ObmeniaMonitoringApiMinItemData? = ObmeniaMonitoringApiMinItemData()

) {

    /**
     * Returns "serial\nmodel name", trimmed; e.g. serial "A1" with a null model gives "A1", and a
     * null serial with model "X" gives "\nX", trimmed to "X".
     */
    fun getPreviewName(): String {
        val modelName = this.serialNumber ?: ""
        val modelArticle = this.model?.name ?: ""
        // The newline is added only when a model name exists, so a missing name leaves no trailing
        // line break.
        val divider = if (modelArticle != "") "\n" else ""

        return "$modelName$divider$modelArticle".trim()
    }
}
