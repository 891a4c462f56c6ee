/*
 * Optional item id parameter; Gson omits the field while it stays null.
 */
package ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.model

data class ItemParams(
    val id: String? = null
)
