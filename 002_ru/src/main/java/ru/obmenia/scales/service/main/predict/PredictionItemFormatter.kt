package ru.obmenia.scales.service.main.predict

/** Форматирует один элемент [PredictionProtocolItemData] для построения строки ответа прогноза. */
internal val PredictionItemFormatter: (PredictionProtocolItemData) -> CharSequence = {
    "code=${it.itemCode}; rate=${it.accuracyPercent}"
}
