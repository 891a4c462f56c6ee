/*
 * Kotlin-side defaults are a null code and an empty RegisteredImageParams.
 */
package ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.model

data class RegisteredItemData(
    val code: Int? = null,
    val data: RegisteredImageParams = RegisteredImageParams()
)
