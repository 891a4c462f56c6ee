/*
 * Parsed prediction reply: candidate item ids, a prediction id and extra JSON.
 */
package ru.obmenia.scales.service.main.predict.intropy.rest.model

import java.util.UUID
import org.json.JSONObject

data class IntropyPredictionResult(
    val supposed_items: MutableList<Int>,
    val prediction_id: UUID,
    val extended: JSONObject
)
