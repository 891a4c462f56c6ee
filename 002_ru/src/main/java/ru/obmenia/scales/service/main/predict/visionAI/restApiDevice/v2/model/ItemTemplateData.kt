/*
 * Pairs a required image string with a required sid; neither may be null.
 */
package ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.v2.model

data class ItemTemplateData(
    val image : String,
    val sid : String
)
