/*
 * One recognition candidate: an item code with its accuracy score and an optional matching product
 * or category.
 */
package ru.obmenia.scales.service.main.predict

import ru.obmenia.scales.service.dto.CategoryDto
import ru.obmenia.scales.service.dto.ProductDto

data class PredictionProtocolItemData(
    val itemCode: Int,

    val product: ProductDto? = null,
    val category: CategoryDto? = null,

    val accuracyPercent: Double
)
