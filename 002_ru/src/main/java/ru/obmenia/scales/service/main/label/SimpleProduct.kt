/*
 * Minimal product record: code defaults to zero, and the PLU number and GTIN may be null.
 */
package ru.obmenia.scales.service.main.label

data class SimpleProduct(
    val code: Int = 0,
    val pluNumber: Int? = null,
    val name: String = "",
    val gtin: String? = null
)
