/*
 * Pairs an integer code with a list of ItemV2 entries that may be null.
 */
package ru.obmenia.scales.service.main.predict.visionAI.model

data class ItemsListResponseV2(
    val code: Int,
    val data: List<ItemV2>?
)
