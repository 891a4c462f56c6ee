/*
 * Wraps a map of settings whose keys and values are strings.
 */
package ru.obmenia.scales.aidl.model

data class ServiceSettingsContainer (
    val settings: Map<String, String>
)
