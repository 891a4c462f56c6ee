/*
 * Two optional strings; image_id keeps snake_case so Gson maps that JSON key.
 */
package ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.model

data class RegisteredImageParams(
    val image: String? = null,
    val image_id: String? = null
)
