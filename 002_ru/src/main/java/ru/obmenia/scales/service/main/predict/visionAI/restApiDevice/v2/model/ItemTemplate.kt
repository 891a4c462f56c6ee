/*
 * Holds two optional strings, id and sid, each null unless supplied.
 */
package ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.v2.model

data class ItemTemplate(
    val id : String? = null,
    val sid : String? = null,
)
