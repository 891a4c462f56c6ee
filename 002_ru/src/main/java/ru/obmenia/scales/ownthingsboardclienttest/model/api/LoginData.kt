/*
 * Holds a username and password pair as one immutable value.
 */
package ru.obmenia.scales.ownthingsboardclienttest.model.api

data class LoginData(
    val username: String,
    val password: String
)
