/*
 * Pairs a required integer code with a required Double acc; neither has a default.
 */
package ru.obmenia.scales.service.main.predict.visionAI.model

data class SessionProductData(
    val code: Int,
    val acc: Double,
)
