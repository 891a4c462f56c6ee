/*
 * Groups an optional id and name with a nullable list of Item.
 */
package ru.obmenia.scales.service.main.predict.visionAI.model

data class Data(
    val id: String?,
    val name: String?,
    val itemList: List<Item>?
)
