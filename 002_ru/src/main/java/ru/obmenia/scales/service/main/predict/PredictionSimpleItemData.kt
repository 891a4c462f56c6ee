/*
 * Holds one prediction candidate: an item code, its accuracy percent and an optional product,
 * which defaults to null.
 */
package ru.obmenia.scales.service.main.predict

data class PredictionSimpleItemData(
    val itemCode: Int,
    val product: SimpleProduct? = null,
    val accuracyPercent: Double
)
