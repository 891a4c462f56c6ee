/*
 * Holds readiness flags plus status messages. With all defaults, every flag is false and messages
 * holds one no-connection text, so an unfilled instance reports not ready.
 */
package ru.obmenia.scales.aidl.model

data class ReadinessStatusAidl(
    val isReady: Boolean = false,
    val serviceIsReady: Boolean = false,
    val printerIsReady: Boolean = false,
    val obmeniaProtocolIsReady: Boolean = false,
    val scalesIsReady: Boolean = false,
    val cameraIsReady:  Boolean = false,
    val scenarioExists: Boolean = false,
    val messages: List<String> = listOf("No connection to the service"),
    val isServiceLoading: Boolean = false,
)
