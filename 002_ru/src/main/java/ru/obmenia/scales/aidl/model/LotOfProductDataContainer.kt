/*
 * Immutable product lot record with an id defaulting to 0, and dates held as strings.
 */
package ru.obmenia.scales.aidl.model

data class LotOfProductDataContainer(
    val id: Long = 0, val productCode: Int, val manufactureDate: String, val shelfLifeDateTime: String? = null
)
