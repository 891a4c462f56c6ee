/*
 * Bundles a product with its messages and slot-to-image label overrides.
 */
package ru.obmenia.scales.database.model

data class ProductWithAdditionalInfo(
    val product: Product,
    val productMessages: List<ProductMessage>,
    val labelImageOverrides: Map<Int, Int>,
)
