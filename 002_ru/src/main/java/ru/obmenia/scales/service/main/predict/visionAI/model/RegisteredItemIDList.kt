/*
 * Gson fills the list from the JSON key "RegisteredItemIDList"; fields missing from the JSON keep
 * their defaults, an empty list and a null max.
 */
package ru.obmenia.scales.service.main.predict.visionAI.model

import com.google.gson.annotations.SerializedName

data class RegisteredItemIDList(
    @SerializedName("RegisteredItemIDList")
    var registeredItemIDList : ArrayList<RegisteredItem> = arrayListOf(),
    var max: Int? = null
    )
