/*
 * Holds an optional image string and optional sid, both null by default.
 */
package ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.v2.model

data class RegisteredImageParams (
    val image : String? = null,
    val sid: String? = null,
)
