/*
 * Holds a device's identity and version details; four version strings are required, and the other
 * fields are nullable.
 */
package ru.obmenia.scales.service.main.predict.visionAI.model

data class VisionAIDeviceInfo(
    val sn: String?,
    val clientId: String?,
    val clientName: String?,
    val clientCheck: String?,
    val firmwareVersion: String,
    val sdkVersion: String,
    val modelVersion: String,
    val onlineVersion: String,
    val moduleSoftwareVersion: String? = null,
    val motherboardRevision: String? = null
)
