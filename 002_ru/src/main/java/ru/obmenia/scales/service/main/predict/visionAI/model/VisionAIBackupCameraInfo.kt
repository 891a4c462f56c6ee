/*
 * Holds a backup camera's device type and creation time, with optional scales and camera details.
 */
package ru.obmenia.scales.service.main.predict.visionAI.model

data class VisionAIBackupCameraInfo(
    val deviceType: String,
    val createdAt: String,
    val scalesSerialNumber: String? = null,
    val scalesModel: String? = null,
    val camera: VisionAIDeviceInfo? = null
)
