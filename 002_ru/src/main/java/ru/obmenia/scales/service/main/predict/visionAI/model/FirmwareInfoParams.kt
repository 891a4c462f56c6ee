package ru.obmenia.scales.service.main.predict.visionAI.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys are Status and Version.
 */
data class FirmwareInfoParams(
    //Статус обновления
    @SerializedName("Status")
    val status: String? = null,
    //Версия обновления
    @SerializedName("Version")
    val version: String? = null
)
