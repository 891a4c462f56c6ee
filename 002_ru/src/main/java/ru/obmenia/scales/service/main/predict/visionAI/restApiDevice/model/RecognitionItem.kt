/*
 * One recognition candidate, pairing an item id with its score.
 */
package ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.model

data class RecognitionItem(
    val id: String,
    val score: Double   // Степень уверенности распознавания
)
