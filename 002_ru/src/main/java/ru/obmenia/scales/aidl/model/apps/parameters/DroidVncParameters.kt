/*
 * Holds a password, an autorun flag and a port defaulting to 5900, plus constant settings key
 * strings.
 */
package ru.obmenia.scales.aidl.model.apps.parameters

data class DroidVncParameters (
    val userPassword: String,
    val autorun: Boolean,
    val port: Int = 5900
) {
    companion object {
        const val PORT = "settings_port"
        const val PASSWORD = "settings_password"
        const val START_ON_BOOT = "settings_start_on_boot"
    }
}
