/*
 * Pairs an item code with an accuracy percentage and an optional ProductDto, which defaults to
 * null.
 */
package ru.obmenia.scales.service.main.label

import ru.obmenia.scales.service.dto.ProductDto

data class PredictionProtocolItemData(
    val itemCode: Int,
    val product: ProductDto? = null,
    val accuracyPercent: Double,
)
