/*
 * Holds a confirmed prediction's session, recognition time, items, weight, tare, source and code;
 * only sessionId, error and items have defaults.
 */
package ru.obmenia.scales.service.main.predict

import ru.obmenia.scales.common.models.ConfirmationSource

data class PredictionConfirmedSimpleData(
    val sessionId: String? = null,
    val recognitionTime: Int,
    val error: String? = null,
    val items: List<PredictionSimpleItemData> = emptyList(),
    val weight: Double?,
    val tare: Double?,
    val confirmationSource: ConfirmationSource,
    val code: Int,
    val timestamp: String?
)
