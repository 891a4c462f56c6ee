package ru.obmenia.scales.service.main.predict.visionAI.model

/**
 * Reply to registering an image, carrying its ID, MD5 and image content.
 */
data class RegisterItemResponse(
    val ImageCount: Int,
    val ImageID: String,
    val ImageMD5: String,
    val Image: String
)
