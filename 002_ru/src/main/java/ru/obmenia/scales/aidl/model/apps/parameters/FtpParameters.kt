/*
 * Holds a user name, a password, a port and an autorun flag, none with defaults.
 */
package ru.obmenia.scales.aidl.model.apps.parameters

data class FtpParameters (
    val userName: String,
    val userPassword: String,
    val port: Int,
    val autorun: Boolean
)
