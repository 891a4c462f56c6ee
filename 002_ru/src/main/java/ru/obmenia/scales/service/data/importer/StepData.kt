/*
 * Progress message with an optional current step and step count.
 */
package ru.obmenia.scales.service.data.importer

data class StepData(
    val message: String,
    val step: Int? = null,
    val maxStep: Int? = null
)
