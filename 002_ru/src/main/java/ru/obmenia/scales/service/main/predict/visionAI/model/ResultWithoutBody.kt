/*
 * Carries only a nullable integer code with no other field, defaulting to null.
 */
package ru.obmenia.scales.service.main.predict.visionAI.model

data class ResultWithoutBody(
    val code: Int? = null,
)
