/*
 * Declares non-suspending firmware update operations: checking for an update, downloading,
 * reporting download progress, cancelling, and installing, with nullable results where no data
 * comes back.
 */
package ru.obmenia.scales.service.main.predict.visionAI

import java.io.IOException

import ru.obmenia.scales.service.main.predict.visionAI.sdkDevice.VisionAiSdkDevice

interface AutonomousFirmwareUpdater {
    fun checkUpdate(): VisionAiSdkDevice.Companion.UpdateData?
    fun downloadProgress(): VisionAiSdkDevice.Companion.DownloadData?
    @Throws(IOException::class)
    fun cancelDownload(): Boolean
    fun downloadFirmware(): Boolean
    fun updateFirmware(): Boolean
}
