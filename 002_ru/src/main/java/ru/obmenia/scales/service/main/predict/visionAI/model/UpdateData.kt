/*
 * Pairs an update version string with its TypeUpdate kind; both fields are required.
 */
package ru.obmenia.scales.service.main.predict.visionAI.model

data class UpdateData(
    val updateVersion: String,
    val typeUpdate: TypeUpdate,
)
