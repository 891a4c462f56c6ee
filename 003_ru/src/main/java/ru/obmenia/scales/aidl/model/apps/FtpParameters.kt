/*
 * Immutable value holding user credentials, port and autorun flag.
 */
package ru.obmenia.scales.aidl.model.apps

data class FtpParameters(
    val userName: String,
    val userPassword: String,
    val port: Int,
    val autorun: Boolean
)
