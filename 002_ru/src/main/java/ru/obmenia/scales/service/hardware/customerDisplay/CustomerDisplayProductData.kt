/*
 * Holds one product's name and type, with price, cost, weight and quantity as text, for
 * showProductData.
 */
package ru.obmenia.scales.service.hardware.customerDisplay

import ru.obmenia.scales.database.model.enums.ProductType

data class CustomerDisplayProductData(
    val name: String,
    val productType: ProductType,
    val price: String,
    val cost: String,
    val weight: String,
    val quantity: String
)
