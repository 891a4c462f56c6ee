/*
 * Product data passed to syncCodes: id, code and name are required, the other fields are optional.
 */
package ru.obmenia.scales.service.main.predict

data class ShortPredictionProductData(
    val productId: Int,
    val plu: Int? = null,
    val code: Int,
    val buttonNumber: Int? = null,
    val name: String,
    val category: Int? = null,
    val categoryName: String? = null
)
