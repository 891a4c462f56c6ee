/*
 * Four nullable identity and version strings, all null by default.
 */
package ru.obmenia.scales.common.models

data class RalbeVioInfo(
    val clientId: String? = null,
    val firmwareVersion: String? = null,
    val engineVersion: String? = null,
    val serialNumber: String? = null
)
