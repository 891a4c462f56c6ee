/*
 * Flat device record that refers to its model, store and department by id strings rather than as
 * nested objects, with an optional prototype flag.
 */
package ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.device

import com.google.gson.annotations.SerializedName

data class ObmeniaMonitoringApiDeviceSimpleData(
    @SerializedName("id")
    var id: String? = null,

    @SerializedName("serial_number")
    var serialNumber: String? = null,

    @SerializedName("model_id")
    var modelId: String? = null,

    @SerializedName("store_id")
    var storeId: String? = null,

    @SerializedName("department_id")
    var departmentId: String? = null,

    @SerializedName("prototype")
    var prototype: Boolean? = null
)
