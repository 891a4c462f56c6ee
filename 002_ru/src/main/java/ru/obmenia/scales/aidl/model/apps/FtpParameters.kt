/*
 * Immutable data class grouping a user name, password, port and autorun flag.
 */
package ru.obmenia.scales.aidl.model.apps

data class FtpParameters(
    val userName: String,
    val userPassword: String,
    val port: Int,
    val autorun: Boolean
)
