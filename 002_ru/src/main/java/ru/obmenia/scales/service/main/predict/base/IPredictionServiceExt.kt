/*
 * Extends the prediction service contract with a suspend call that takes a limit and may throw
 * JSONException.
 */
package ru.obmenia.scales.service.main.predict.base

import org.json.JSONException
import ru.obmenia.scales.service.main.predict.PredictionProtocolData

interface IPredictionServiceExt : IPredictionService {
    @Throws(JSONException::class)
    suspend fun predictExt(limit: Int) : PredictionProtocolData
}
