package ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.v2

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.predict.visionAI.model.ReturnRecognition
import ru.obmenia.scales.service.main.predict.visionAI.model.ReturnRecognitionResult

/**
 * Обратная связь по результату идентификации.
 *
 * @param sid идентификатор сессии распознавания
 * @param id идентификатор выбранной позиции
 * @param name наименование выбранной позиции
 * @param inTop признак попадания выбранной позиции в топ
 * @return распарсенный [ReturnRecognitionResult] или null при пустом ответе
 */
internal suspend fun VisionAIRestApiV2Device.postReturnRecognitionImpl(
    sid: String,
    id: String,
    name: String,
    inTop: Boolean?,
): ReturnRecognitionResult? {
    LoggerApp.info(
        "VisionAIRestApiV2Device",
        "Sending confirmation prediction (feedback): sid=$sid, id=$id, name=$name, inTop=$inTop",
    )
    val request =
        ReturnRecognition(
            sid = sid,
            id = id,
            name = name,
            inTop = inTop,
        )
    val response = api.resultFeedback(request)
    // Retrofit leaves body() null for non-2xx responses, so the HTTP status is only logged, not
    // checked.
    val bodyString = response.body()?.string()
    LoggerApp.info(
        "VisionAIRestApiV2Device",
        "Received confirmation response: ${response.code()}, body: $bodyString",
    )
    // A null or empty body makes Gson return null; parse and network exceptions reach the caller.
    return gson.fromJson(bodyString, ReturnRecognitionResult::class.java)
}
