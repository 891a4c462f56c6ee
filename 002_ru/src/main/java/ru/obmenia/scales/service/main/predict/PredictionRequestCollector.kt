/*
 * Passes each prediction request collected from a flow to the holder, unpacking its data, duration
 * and photo flag into addPredictionItems, and waits for that call to finish.
 */
package ru.obmenia.scales.service.main.predict

import kotlinx.coroutines.flow.FlowCollector

/**
 * Внутренний класс-коллектор для обработки входящих prediction requests из [predictionFlow].
 */
internal class PredictionRequestCollector(
    private val holder: PredictionServiceHolderImpl
) : FlowCollector<PredictionServiceHolderImpl.PredictionRequest> {
    override suspend fun emit(value: PredictionServiceHolderImpl.PredictionRequest) {
        holder.addPredictionItems(value.data, value.duration, value.makePhoto)
    }
}
