package ru.obmenia.scales.service.main.predict.scalavision.model

data class ScalaVisionLabelsData(
    val labels: List<Label>
)
