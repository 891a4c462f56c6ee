/*
 * Serves the /predict query: it reads a required limit, may confirm a product by code in a
 * coroutine, then returns predictions as JSON.
 */
package ru.obmenia.scales.service.aidl

import kotlinx.coroutines.launch
import ru.obmenia.scales.service.main.predict.PredictionParameter
import ru.obmenia.scales.aidl.model.Query
import ru.obmenia.scales.aidl.model.Response

suspend fun ApiServiceImpl.handlePredict(query: Query): Response {
    // A non-numeric limit throws NumberFormatException and a missing one throws
    // IllegalArgumentException; neither becomes an error Response.
    val limit = query.params["limit"]?.toInt()
        ?: throw IllegalArgumentException("limit is required parameter for /predict")

    // An optional confirmation code is handed to the prediction service in the background
    val confirmCode = query.params["confirmcode"]?.toIntOrNull()
    if (confirmCode != null) {
        // The job is not awaited, and an unknown code is skipped.
        scope.launch {
            productRepository.getByCode(confirmCode)?.let { predictionServiceHolder.confirm(it, hashMapOf()) }
        }
    }

    val result = getPredictions(hashMapOf(PredictionParameter.RECOGNITIONS_LIMIT to limit))
    return Response.success(gson.toJson(result))
}
