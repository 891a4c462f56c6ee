package ru.obmenia.scales.service.main.predict.scalavision.model

data class ScalaVisionBaseResponse(
    val success: Boolean
)
