/*
 * Pairs a response code with registered items, defaulting null and empty.
 */
package ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.model

data class RegisteredItemsListData (
    val code: Int? = null,
    val data: List<RegisteredItemParams> = emptyList()
)
