/*
 * Pairs a conversation id with the text of its recognition result.
 */
package ru.obmenia.scales.service.main.predict.ralbevio

data class RalbeVioReconizedData(
    val conversationId: String,
    val recognitionResult: String,
)
