/*
 * Gson maps the item ID strings to and from the JSON key ItemIDList.
 */
package ru.obmenia.scales.service.main.predict.visionAI.model

import com.google.gson.annotations.SerializedName

data class ItemIDListContainer(
    @SerializedName("ItemIDList")
    val itemIDList: List<String>
)
