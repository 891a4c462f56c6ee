/*
 * Records whether a product was recognized, along with the last prediction, which may be null.
 */
package ru.obmenia.scales.service.hardware.printer.model

import ru.obmenia.scales.service.main.predict.PredictionProtocolData

data class PrintableProductPredictionData(
    val recognized: Boolean,

    val lastPrediction: PredictionProtocolData?,
)
