/*
 * Carries one refresh token string as a single-field data object.
 */
package ru.obmenia.scales.libthingsboard.model.api.thingsboard

data class RefreshTokenData(
    val refreshToken: String
)
