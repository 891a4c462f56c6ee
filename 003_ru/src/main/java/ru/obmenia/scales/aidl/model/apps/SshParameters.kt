/*
 * Holds credentials, autorun and port; autorun precedes port positionally.
 */
package ru.obmenia.scales.aidl.model.apps

data class SshParameters(
    val userName: String,
    val userPassword: String,
    val autorun: Boolean,
    val port: Int
)
