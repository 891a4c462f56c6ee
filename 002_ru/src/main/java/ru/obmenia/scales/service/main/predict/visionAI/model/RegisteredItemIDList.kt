package ru.obmenia.scales.service.main.predict.visionAI.model

/**
 * Every field has a default, so a no-argument instance holds an empty list and a null max.
 */
data class RegisteredItemIDList(
    var RegisteredItemIDList : ArrayList<RegisteredItem> = arrayListOf(),
    var max: Int? = null
    )
