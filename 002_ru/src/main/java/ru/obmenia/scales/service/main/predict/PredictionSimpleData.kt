/*
 * Carries one prediction result: its items, weight, tare and an optional error.
 */
package ru.obmenia.scales.service.main.predict

/**
 * recognitionTime, weight and tare have no defaults, so every caller must pass them.
 */
data class PredictionSimpleData(
    val sessionId: String? = null,
    val recognitionTime: Int,
    val error: String? = null,
    val items: List<PredictionSimpleItemData> = listOf(),
    val weight: Double?,
    val tare: Double?,
)
