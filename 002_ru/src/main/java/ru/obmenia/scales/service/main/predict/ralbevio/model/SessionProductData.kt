/*
 * Holds one product code with an acc value stored as a double.
 */
package ru.obmenia.scales.service.main.predict.ralbevio.model

data class SessionProductData(
    val code: Int,
    val acc: Double
)
