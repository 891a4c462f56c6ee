package ru.obmenia.scales.service.main.predict.visionAI.model

/**
 * Mutable and null by default, so fields can be filled in one at a time.
 */
data class RegisteredItem(
    var ImageCount: Int? = null,
    var ImageList: ArrayList<String>? = null,
    var ItemID: String? = null
)
