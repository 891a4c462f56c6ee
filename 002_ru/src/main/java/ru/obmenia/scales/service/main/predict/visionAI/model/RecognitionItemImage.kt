package ru.obmenia.scales.service.main.predict.visionAI.model

/**
 * Класс-контейнер для данных распознавания товара
 *
 * @property imageId Идентификатор изображения товара
 * @property itemId Идентификатор товара
 */
data class RecognitionItemImage(
    val imageId: String,
    val itemId: String
)
