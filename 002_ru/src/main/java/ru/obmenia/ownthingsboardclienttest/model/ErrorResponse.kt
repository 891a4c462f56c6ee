/*
 * Holds an error reply's fields; the timestamp and reset token may be null.
 */
package ru.obmenia.ownthingsboardclienttest.model

data class ErrorResponse(
    val status: Int,
    val message: String,
    val errorCode: Int,
    val timestamp: String?,
    val resetToken: String?
)
