/*
 * Declares the camera device operations used by the settings screens: image capture, calibration,
 * firmware download and update, backup and restore, reset, and status queries. Image capture,
 * backup and restore suspend, while the other calls block and return a flag or data.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.ralbevio

import android.graphics.Bitmap
import ru.obmenia.scales.service.main.predict.ralbevio.CalibrationData
import ru.obmenia.scales.service.main.predict.ralbevio.RalbeVioDevice

interface IRalbeVioCamera {
    suspend fun getImage(): Bitmap?

    fun autoCalibrate(): CalibrationData?
    fun setCalibration(calibrationData: CalibrationData): Boolean

    /**
     * Nullable, so callers must handle a missing calibration.
     */
    fun getCalibration(): CalibrationData?

    fun downloadFirmware() : Boolean
    fun updateFirmware() : Boolean
    fun downloadProgress(): RalbeVioDevice.Companion.DownloadData

    suspend fun backup(destinationDir: String) : Result<String>
    suspend fun restore(filePath: String): Boolean

    fun checkUpdate(): RalbeVioDevice.Companion.UpdateData
    fun checkVersionSupportBackup(): Boolean

    fun resetDevice(): Boolean

    fun cancelDownload(): Boolean

    fun getDeviceReady() : Boolean
    /**
     * Nullable, so callers must check for absent info.
     */
    val deviceInfo: RalbeVioDevice.Companion.DeviceInfo?
}
