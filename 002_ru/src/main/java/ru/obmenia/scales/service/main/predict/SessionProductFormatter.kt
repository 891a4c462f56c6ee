package ru.obmenia.scales.service.main.predict

import ru.obmenia.scales.service.main.predict.visionAI.model.SessionProductData

/** Форматирует один элемент продукта сессии для построения строки прогноза: "code=acc; ". */
internal val SessionProductFormatter: (SessionProductData) -> CharSequence = {
    "${it.code}=${it.acc}; "
}
