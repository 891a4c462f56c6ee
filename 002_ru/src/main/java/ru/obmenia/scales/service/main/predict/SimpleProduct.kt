/*
 * Minimal product record where every field has a default, so it can be built with no arguments.
 */
package ru.obmenia.scales.service.main.predict

data class SimpleProduct(
    val code: Int = 0,
    val pluNumber: Int? = null,
    val name: String = "",
    val gtin: String? = null,
)
