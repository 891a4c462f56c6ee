/*
 * Pairs a session identifier with the list of products scored in it.
 */
package ru.obmenia.scales.service.main.predict.ralbevio.model

data class PredictionSessionData(
    val sessionId: String,
    val sessionResult: List<SessionProductData>
)
