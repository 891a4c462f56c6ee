/*
 * Connection settings for this monitoring backend, adding a fixed default server address through
 * the companion.
 */
package ru.obmenia.scales.service.monitoring.thingsboard.model

class ThingsboardConnectionSettings : ConnectionSettings() {
    companion object {
        val defaultAddress: String
            get() {
            return "https://monitoring.example/"
        }
    }
}
