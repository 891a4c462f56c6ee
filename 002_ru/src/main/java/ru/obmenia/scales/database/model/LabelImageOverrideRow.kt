/*
 * One flat row pairing a product with an optional slot and image.
 */
package ru.obmenia.scales.database.model

data class LabelImageOverrideRow(
    val productId: Int,
    val productCode: Int,
    val pluNumber: Int?,
    val slotNumber: Int?,
    val imageNumber: Int?
)
