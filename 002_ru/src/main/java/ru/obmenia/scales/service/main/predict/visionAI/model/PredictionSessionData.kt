package ru.obmenia.scales.service.main.predict.visionAI.model

/**
 * Класс-контейнер для данных сессии предсказания
 *
 * @property sessionId Идентификатор сессии
 * @property sessionResult Список с результатами распознавания
 */
data class PredictionSessionData(
    val sessionId: String,
    val sessionResult: List<SessionProductData>
)
