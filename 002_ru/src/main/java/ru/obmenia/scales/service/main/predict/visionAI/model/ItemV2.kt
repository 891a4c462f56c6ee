/*
 * Holds one item's id, a count and a soldout flag.
 */
package ru.obmenia.scales.service.main.predict.visionAI.model

data class ItemV2(
    val count: Int,
    val id: String,
    val soldout: Boolean
)
