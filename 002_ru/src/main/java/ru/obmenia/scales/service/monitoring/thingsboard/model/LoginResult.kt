/*
 * Login reply whose success code and error text both default to null.
 */
package ru.obmenia.scales.service.monitoring.thingsboard.model

data class LoginResult(
    val success: Int? = null,
    val error: String? = null,
)
