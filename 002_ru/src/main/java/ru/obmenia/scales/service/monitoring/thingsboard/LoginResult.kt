/*
 * Holds a login reply whose numeric success value and error text both default to null.
 */
package ru.obmenia.scales.service.monitoring.thingsboard

internal data class LoginResult(val success: Int? = null, val error: String? = null)
