/*
 * Holds an image count, image ID, MD5 and image string, mapped from capitalized JSON keys by
 * annotations.
 */
package ru.obmenia.scales.service.main.predict.visionAI.model

import com.google.gson.annotations.SerializedName

data class RegisterItemResponse(
    @SerializedName("ImageCount")
    val imageCount: Int,
    @SerializedName("ImageID")
    val imageID: String,
    @SerializedName("ImageMD5")
    val imageMD5: String,
    @SerializedName("Image")
    val image: String
)
