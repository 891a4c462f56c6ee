package ru.obmenia.scales.service.main.predict.visionAI.model

/**
 * One entry of a V1 item list (Data.itemList).
 */
data class Item(
    val id: String
)
