/*
 * Holds a token together with its refresh token as one immutable value.
 */
package ru.obmenia.scales.ownthingsboardclienttest.model.api

data class TokenData(
    val token: String,
    val refreshToken: String,
)
