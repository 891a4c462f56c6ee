/*
 * Wraps an optional code with RegisteredImageParams that defaults to all-null fields, never null
 * itself.
 */
package ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.v2.model

data class RegisteredItemData (
    val code : Int? = null,
    val data : RegisteredImageParams = RegisteredImageParams()
)
