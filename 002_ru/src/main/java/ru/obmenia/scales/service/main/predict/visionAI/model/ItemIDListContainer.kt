package ru.obmenia.scales.service.main.predict.visionAI.model

/**
 * The list is non-null; pass an empty list when there are no IDs.
 */
data class ItemIDListContainer(
    val ItemIDList: List<String>
)
