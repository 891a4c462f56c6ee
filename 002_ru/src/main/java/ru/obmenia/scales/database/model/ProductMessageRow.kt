/*
 * One joined row pairing a product with an optional numbered message.
 */
package ru.obmenia.scales.database.model

data class ProductMessageRow(
    val productId: Int,
    val productCode: Int,
    val pluNumber: Int?,
    val number: Int?,
    val text: String?,
    val messageId: Int?
)
