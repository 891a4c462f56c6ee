/*
 * Holds VNC settings where only password lacks a default, and port stays the string "5901";
 * companion constants name each property's key.
 */
package ru.obmenia.scales.aidl.model.apps.parameters

data class XqVncParameters(
    val password: String?,
    val port: String = "5901",
    val startdaemononboot: Boolean = false,
    val asroot: Boolean = true
) {

    companion object {
        const val PASSWORD = "password"
        const val PORT = "port"
        const val START_ON_BOOT = "startdaemononboot"
        const val AS_ROOT = "asroot"
    }
}
