/*
 * Carries an item's id, name and image ids for register_item requests.
 */
package ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.model

data class RegisteredItemParams (
    val id: String? = null,
    val name: String? = null,
    val image_id: List<String> = emptyList()
)
