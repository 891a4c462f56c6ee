/*
 * Data class holding credentials, autorun flag and port; positional arguments put autorun before
 * port.
 */
package ru.obmenia.scales.aidl.model.apps

data class SshParameters(
    val userName: String,
    val userPassword: String,
    val autorun: Boolean,
    val port: Int
)
