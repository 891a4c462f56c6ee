/*
 * Recognition payload holding candidate items with their scores, plus a sid string.
 */
package ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.model

data class RecognitionData(
    val items: List<RecognitionItem>,
    val sid: String
)
