/*
 * Wraps the single status string returned by the status request.
 */
package ru.obmenia.scales.service.main.predict.intropy.rest.model

data class IntropyStatusResult(
    val status: String
)
