/*
 * Pairs an id with an image_id; both are nullable and default to null.
 */
package ru.obmenia.scales.service.main.predict.visionAI.model

data class RegisteredItemImageParams(
    val id: String? = null,
    val image_id: String? = null
)
