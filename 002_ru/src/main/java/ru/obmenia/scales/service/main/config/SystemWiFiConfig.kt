/*
 * Holds two nullable Wi-Fi values, with data-class equality and copy.
 */
package ru.obmenia.scales.service.main.config

data class SystemWiFiConfig(
        val ccode: String?,
        val regrev: Int?,
)
