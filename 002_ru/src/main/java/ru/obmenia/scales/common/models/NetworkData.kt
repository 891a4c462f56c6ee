/*
 * Network name, MAC string, used flag and IP address strings.
 */
package ru.obmenia.scales.common.models

data class NetworkData(
    val name: String,
    val mac: String,
    val used: Boolean,
    val ipList: List<String>
)
