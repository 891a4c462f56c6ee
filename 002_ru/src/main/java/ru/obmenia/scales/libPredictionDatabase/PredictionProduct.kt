/*
 * Holds one product candidate in a prediction, with optional rate, topN and confirmation.
 */
package ru.obmenia.scales.libPredictionDatabase

data class PredictionProduct(
    val code: Int,
    val name: String,
    val rate: Float?,
    val topN: Int?,
    val confirmed: Boolean?
)
