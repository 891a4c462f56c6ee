/*
 * Wraps a stored product's id, numeric code and name in an immutable value; the internal convert
 * copies these three fields unchanged from the model.
 */
package ru.obmenia.scales.libPredictionDatabase.dto

import ru.obmenia.scales.libPredictionDatabase.db.model.Product

data class StatisticProductDto(
    val id: Long,
    val code: Int,
    val name: String,
) {
    companion object {
        internal fun convert(product: Product) = StatisticProductDto(
            id = product.id,
            code = product.code,
            name = product.name,
        )
    }
}
