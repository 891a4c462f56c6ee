/*
 * Wraps an integer code with an ItemTemplateData payload that stays null unless given.
 */
package ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.v2.model

data class ItemTemplateResponse (
    val code : Int,
    val data : ItemTemplateData? = null
)
