package ru.obmenia.scales.service.main.predict

/**
 * Подписывается на входящие запросы прогноза из [predictionFlow].
 */
internal suspend fun PredictionServiceHolderImpl.collectPredictionRequests() {
    // Suspends until predictionFlow completes or fails, or the coroutine is cancelled.
    predictionFlow.collect(PredictionRequestCollector(this))
}
