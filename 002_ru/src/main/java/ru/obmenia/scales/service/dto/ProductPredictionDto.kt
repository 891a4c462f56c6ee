/*
 * Groups a product's code and name with its predictions, which are empty by default.
 */
package ru.obmenia.scales.service.dto

data class ProductPredictionDto(
        val code: Int,
        val name: String,
        val predictionDataList: List<PredictionDto> = listOf()
)
