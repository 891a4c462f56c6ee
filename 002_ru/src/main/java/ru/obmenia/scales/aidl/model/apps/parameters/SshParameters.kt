/*
 * Immutable holder for SSH user credentials, an autorun flag and port.
 */
package ru.obmenia.scales.aidl.model.apps.parameters

data class SshParameters(
    val userName: String,
    val userPassword: String,
    val autorun: Boolean,
    val port: Int
)
