/*
 * Wraps a numeric code with recognition data, which may be null.
 */
package ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.model

data class RecognitionResult(
    val code: Int,
    val data: RecognitionData?
)
