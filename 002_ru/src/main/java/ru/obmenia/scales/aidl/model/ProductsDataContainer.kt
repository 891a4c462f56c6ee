/*
 * Wraps a list of ProductAidl values, so equality, hashing and copy depend only on that list.
 */
package ru.obmenia.scales.aidl.model

data class ProductsDataContainer(
    val products: List<ProductAidl>
)
