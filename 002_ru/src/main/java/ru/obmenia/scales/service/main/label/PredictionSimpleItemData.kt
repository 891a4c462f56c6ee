/*
 * Has the same shape as the protocol item, but carries a lighter SimpleProduct, which defaults to
 * null.
 */
package ru.obmenia.scales.service.main.label

data class PredictionSimpleItemData(
    val itemCode: Int,
    val product: SimpleProduct? = null,
    val accuracyPercent: Double,
)
