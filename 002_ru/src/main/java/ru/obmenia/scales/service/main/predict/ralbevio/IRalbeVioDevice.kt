/*
 * Declares the device contract that callers use for item registration, calibration, images, backup
 * and restore, and firmware updates, with nullable results where a query can yield nothing.
 */
package ru.obmenia.scales.service.main.predict.ralbevio

import android.graphics.Bitmap
import ru.obmenia.scales.service.main.predict.ralbevio.model.CalibrationData

/**
 * The result types are nested in RalbeVioDevice's companion, so implementations depend on that
 * class.
 */
interface IRalbeVioDevice {
    fun getDeviceReady(): Boolean
    fun getItemIdList(): RalbeVioDevice.Companion.ItemIDListContainer?
    fun getRegisteredItemIDList(): RalbeVioDevice.Companion.RegisteredItemIDList?
    fun getCalibration(): CalibrationData?
    fun getDeviceInfo(): RalbeVioDevice.Companion.DeviceInfo?

    suspend fun getImage(): Bitmap?

    fun commitRegisteredItemID(itemId: String)

    fun registerItemId(itemId: String): RalbeVioDevice.Companion.RegisterItemResponse?

    fun deleteRegisteredItemId(itemId: String)

    fun deleteRegisteredItemIdPic(itemId: String, imageId: String)

    /**
     * Returns CalibrationData, the same type that setCalibration accepts.
     */
    fun autoCalibrate(): CalibrationData?

    fun setCalibration(calibrationData: CalibrationData): Boolean

    /**
     * Suspends; the Result type lets a failure come back as a value instead of a plain string.
     */
    suspend fun backup(destinationDir: String): Result<String>

    /**
     * Suspends, so it must be called from a coroutine; success is reported only as a Boolean.
     */
    suspend fun restore(filePath: String): Boolean

    fun updateFirmware(): Boolean

    fun downloadFirmware(): Boolean

    fun resetDevice(): Boolean

    fun checkUpdate(): RalbeVioDevice.Companion.UpdateData?

    fun downloadProgress(): RalbeVioDevice.Companion.DownloadData?

    fun cancelDownload(): Boolean

    fun checkVersionSupportBackup(): Boolean
}
