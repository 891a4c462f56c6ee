package ru.obmenia.scales.service.main.predict.visionAI.model

/**
 * No SerializedName here, so Status and Version must match the JSON keys exactly.
 */
data class FirmwareInfoParams(
    //Статус обновления
    val Status: String? = null,
    //Версия обновления
    val Version: String? = null
)
