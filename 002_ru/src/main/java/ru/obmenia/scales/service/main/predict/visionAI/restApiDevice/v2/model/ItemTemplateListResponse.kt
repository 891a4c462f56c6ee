/*
 * Carries an integer code, a string list defaulting to empty, and optional max.
 */
package ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.v2.model

data class ItemTemplateListResponse (
    val code: Int,
    val data: List<String> = listOf(),
    val max: Int? = null
)
