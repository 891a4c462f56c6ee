/*
 * Defines a vision recognition device that also acts as a UsbHandlerActor, covering recognition
 * and image capture, readiness and reset, calibration, backup and restore, and item ID
 * registration. Most operations suspend; results are nullable or wrapped in Result, and several
 * registration calls declare IOException.
 */
package ru.obmenia.scales.service.main.predict.visionAI

import android.graphics.Bitmap

import java.io.IOException

import org.json.JSONException

import ru.obmenia.scales.service.hardware.connection.usb.UsbHandlerActor
import ru.obmenia.scales.service.main.predict.visionAI.model.CalibrationData
import ru.obmenia.scales.service.main.predict.visionAI.model.ItemIDListContainer
import ru.obmenia.scales.service.main.predict.visionAI.model.RegisterItemResponse
import ru.obmenia.scales.service.main.predict.visionAI.model.RegisteredItemIDList
import ru.obmenia.scales.service.main.predict.visionAI.model.VisionAIDeviceInfo
import ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.model.RecognitionData

interface IVisionAIDevice: UsbHandlerActor {
    suspend fun recognize(): RecognitionData?
    suspend fun getImage(): Bitmap?
    suspend fun resetDevice(): Boolean
    suspend fun getDeviceReady(): Boolean
    fun getDeviceInfo(): VisionAIDeviceInfo?
    /**
     * The init flag; it may also be set from outside.
     */
    var isInit: Boolean

    /**
     * autoCalibrate declares JSONException, so Java callers must handle it in addition to a null
     * result.
     */
    suspend fun getCalibration(): CalibrationData?
    @Throws(JSONException::class)
    suspend fun autoCalibrate(): CalibrationData?
    suspend fun setCalibration(calibrationData: CalibrationData): Boolean

    /**
     * Only implementations that override this to true should override the filtered backup
     * overload, since the default one ignores itemIds.
     */
    fun supportsFilteredBackup(): Boolean = false

    // Without filtering support the item list is ignored and a full backup is made
    suspend fun backup(destinationDir: String, itemIds: List<String>): Result<String> = backup(destinationDir)
    suspend fun backup(destinationDir: String): Result<String>
    suspend fun restore(filePath: String): Boolean
    fun checkVersionSupportBackup(): Boolean

    @Throws(IOException::class)
    suspend fun registerItemId(itemId: String): RegisterItemResponse?

    @Throws(IOException::class)
    fun deleteRegisteredItemId(itemId: String): Unit
    @Throws(IOException::class)
    fun deleteRegisteredItemIdPic(itemId: String, imageId: String): Unit
    @Throws(IOException::class)
    fun commitRegisteredItemID(itemId: String): Unit

    /**
     * The id argument defaults to null, so callers may omit it.
     */
    @Throws(IOException::class)
    fun getRegisteredItemIDList(id: String? = null): RegisteredItemIDList?
    suspend fun getItemIdList(): ItemIDListContainer?

    suspend fun reportWithName(sid: String, itemId: String, weight: Double, inTop: Boolean, itemName: String): Unit

}
