/*
 * Mutable holder for an item ID, its image count and image list, and every field defaults to null.
 */
package ru.obmenia.scales.service.main.predict.visionAI.model

import com.google.gson.annotations.SerializedName

data class RegisteredItem(
    @SerializedName("ImageCount")
    var imageCount: Int? = null,
    @SerializedName("ImageList")
    var imageList: ArrayList<String>? = null,
    @SerializedName("ItemID")
    var itemID: String? = null
)
