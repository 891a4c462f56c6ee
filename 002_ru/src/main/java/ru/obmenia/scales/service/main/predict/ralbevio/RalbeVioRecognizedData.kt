/*
 * Pairs a conversation ID with its recognition result text.
 */
package ru.obmenia.scales.service.main.predict.ralbevio

data class RalbeVioRecognizedData(
    val conversationId: String,
    val recognitionResult: String
)
