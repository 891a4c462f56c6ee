package ru.obmenia.scales.service.main.predict.scalavision.model

data class ScalaVisionPredictionResponse(
    val success: Boolean,
    val data: ScalavisionPredictionResponseData
)
