/*
 * Pairs an item code and an optional product with an accuracy percentage.
 */
package ru.obmenia.scales.service.main.label

import ru.obmenia.scales.service.dto.ProductDto

data class LabelPrintingData(
    val itemCode: Int,
    val product: ProductDto? = null,
    val accuracyPercent: Double,
)
