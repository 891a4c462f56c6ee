/*
 * Pairs a cashbox identifier with an assortment string as one request payload.
 */
package ru.obmenia.scales.service.main.predict.intropy.model

data class AssortmentRequest(
    val cashbox_id: String,
    val assortment: String
)
