package ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.v2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.usb.UsbDevice

import com.google.gson.Gson
import com.google.gson.JsonObject

import java.io.File
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.hardware.connection.usb.IUsbConnectorListenerActor
import ru.obmenia.scales.service.hardware.connection.usb.UsbHandlerMsg
import ru.obmenia.scales.service.hardware.connection.usb.UsbInfoVidPid
import ru.obmenia.scales.service.main.predict.visionAI.ExternalFirmwareUpdater
import ru.obmenia.scales.service.main.predict.visionAI.IVisionAIDevice
import ru.obmenia.scales.service.main.predict.visionAI.model.ApiDeviceInfoResponse
import ru.obmenia.scales.service.main.predict.visionAI.model.CalibrationData
import ru.obmenia.scales.service.main.predict.visionAI.model.FirmwareInfoData
import ru.obmenia.scales.service.main.predict.visionAI.model.ItemIDListContainer
import ru.obmenia.scales.service.main.predict.visionAI.model.ItemsListResponseV2
import ru.obmenia.scales.service.main.predict.visionAI.model.RegisterItemResponse
import ru.obmenia.scales.service.main.predict.visionAI.model.RegisteredItem
import ru.obmenia.scales.service.main.predict.visionAI.model.RegisteredItemIDList
import ru.obmenia.scales.service.main.predict.visionAI.model.ResultWithoutBody
import ru.obmenia.scales.service.main.predict.visionAI.model.ReturnRecognitionResult
import ru.obmenia.scales.service.main.predict.visionAI.model.StatusResponse
import ru.obmenia.scales.service.main.predict.visionAI.model.TypeUpdate
import ru.obmenia.scales.service.main.predict.visionAI.model.UpdateData
import ru.obmenia.scales.service.main.predict.visionAI.model.VisionAIDeviceInfo
import ru.obmenia.scales.service.main.predict.visionAI.model.mapApiDeviceInfoToDeviceInfo
import ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.model.ItemParams
import ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.model.RecognitionData
import ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.model.RecognitionResult
import ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.v2.model.ItemTemplate
import ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.v2.model.ItemTemplateListResponse
import ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.v2.model.ItemTemplateResponse

/**
 * Implementation of VisionAI device control interface using REST API Version 2.
 *
 * This class manages communication with a VisionAI device (typically a USB connected device)
 * using HTTP requests defined by [VisionAiApiV2]. It follows an Actor model for thread-safe
 * asynchronous operations and handles synchronization with the device time.
 *
 * Key features:
 * - USB device identification via VID/PID.
 * - Time synchronization with device to ensure SID validity.
 * - Recognition of items.
 * - Management of item templates (registration, deletion, backup).
 * - Firmware updates and calibration.
 *
 * @property api Interface for making API calls to the VisionAI device.
 * @property usbConnectorActor Actor for listening to USB connection events.
 * @property appContext Application context.
 * @property gson JSON serialization/deserialization library instance.
 *
 * @constructor Creates a VisionAI device controller instance.
 */
class VisionAIRestApiV2Device(
    internal val api: VisionAiApiV2,
    private val usbConnectorActor: IUsbConnectorListenerActor,
    private val appContext: Context,
    internal val gson: Gson
) : IVisionAIDevice, ExternalFirmwareUpdater {

    /**  Coroutine scope for background operations. */
    private val scope = CustomCoroutineScope()

    /**  Mutex to synchronize time synchronization operations. */
    private val timeSyncMutex = Mutex()

    /**  Flag indicating whether the device is initialized and ready. */
    override var isInit: Boolean = false

    /**
     * Lazily initialized Actor for handling USB messages in a thread-safe manner. It stands above
     * init, whose launched registration may ask it for the device's info before the constructor
     * returns.
     */
    private val actor: SendChannel<UsbHandlerMsg> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // The actor starts on the first send. SYNCHRONIZED laziness guarantees a single actor even
        // if two senders race on the first message.
        scope.actor {
            handleUsbMessages(this)
        }
    }

    /**
     * Internal initialization block.
     * Logs initialization and starts the setup process on the IO dispatcher.
     */
    init {
        // This is set before the background launch, so an initDevice call that follows takes the
        // already-initialised branch and starts no second connectivity loop.
        isInit = true
        LoggerApp.debug(TAG, "init VisionAI Rest Api V2 Device")
        scope.launch(Dispatchers.IO) {
            init(usbConnectorActor)
            verifyConnectivity()
        }
    }

    /**
     * Verifies connectivity to the device.
     * Attempts to reach the device API multiple times before giving up.
     */
    internal suspend fun verifyConnectivity() {
        // Up to 30 attempts with a 2000 ms pause between them, so the device gets roughly 60 s
        // plus request time to answer. A thrown request counts as a failed attempt and doesn't
        // stop the loop.
        for (attempt in 1..COUNT_OF_ATTEMPTS_API_READY) {
            try {
                if (getDeviceReady()) {
                    LoggerApp.info(TAG, "Device API is ready")
                    isInit = true
                    // Time is synced only once the device answers, because set_time would fail on
                    // an unreachable API.
                    syncTime()
                    return
                }
            } catch (e: Exception) {
                LoggerApp.error(TAG, "Device API not ready (attempt $attempt): ${e.message}")
            }
            delay(2000)
        }
        // Giving up only logs. No caller is told that the device never became ready.
        LoggerApp.error(TAG, "Device API failed to become ready after $COUNT_OF_ATTEMPTS_API_READY attempts")
    }

    /**
     * Performs item recognition on the device.
     *
     * @return [RecognitionData] containing recognized items and session ID, or null on failure.
     */
    override suspend fun recognize(): RecognitionData? = withContext(Dispatchers.IO) {
        try {
            LoggerApp.info(TAG, "Sending request to getResult")
            // execute() blocks the thread, which is why the body runs on Dispatchers.IO.
            val response = api.getResult().execute()

            if (response.isSuccessful) {
                val responseBody = response.body()?.string()
                if (responseBody.isNullOrEmpty()) {
                    LoggerApp.error(TAG, "Received empty response body")
                    return@withContext null
                }

                LoggerApp.info(TAG, "Received response from getResult: ${response.code()}")

                // A malformed body returns null at once instead of reaching the outer catch.
                val recognitionResult = try {
                    gson.fromJson(responseBody, RecognitionResult::class.java)
                } catch (e: Exception) {
                    LoggerApp.error(TAG, "Error parsing response: ${e.message}", e)
                    return@withContext null
                }

                LoggerApp.debug(TAG, "Parsed recognitionResult: $recognitionResult")

                // Both a code of 0 and non-null data are required. Every other outcome falls
                // through to the null at the end.
                if (recognitionResult.code == 0 && recognitionResult.data != null) {
                    LoggerApp.info(
                        TAG,
                        "Recognition success. Returning items: ${recognitionResult.data.items.map { it.id }}, sid: ${recognitionResult.data.sid}"
                    )
                    return@withContext RecognitionData(
                        items = recognitionResult.data.items,
                        sid = recognitionResult.data.sid
                    )
                } else {
                    LoggerApp.error(
                        TAG,
                        "Recognition failed with code: ${recognitionResult.code}, data: ${recognitionResult.data}"
                    )
                }
            } else {
                LoggerApp.error(TAG, "Request failed with code: ${response.code()}")
            }
        } catch (e: Exception) {
            LoggerApp.error(TAG, "Error during recognition: ${e.message}", e)
        }
        null
    }

    /**
     * Class companion object containing constants for the VisionAI Device.
     */
    companion object {
        const val TAG = "VisionAIRestApiV2Device"
        const val API_VID = 8711
        const val API_PIN = 14125
        private const val COUNT_OF_ATTEMPTS_EXECUTE_CMD = 360
        private const val COUNT_OF_ATTEMPTS_API_READY = 30
    }

    /**
     * Initializes the device with a specific USB device object.
     * Starts verification and synchronization if not already initialized.
     *
     * @param usbDevice The USB device to initialize.
     */
    internal fun initDevice(usbDevice: UsbDevice) {
        LoggerApp.debug(TAG, "init device " + UsbInfoVidPid.from(usbDevice))
        if (isInit) {
            LoggerApp.debug(TAG, "device already init")
        } else {
            isInit = true
            scope.launch(Dispatchers.IO) {
                verifyConnectivity()
            }
        }
    }

    /**
     * Checks if this backend version supports filtered backup operations.
     * @return always `true`.
     */
    override fun supportsFilteredBackup(): Boolean  {
        return true
    }

    /**
     * Checks if the backup format for this version is correctly supported.
     * @return always `true`.
     */
    override fun checkVersionSupportBackup(): Boolean {
        return true
    }

    /**
     * Reports item recognition result with an item name.
     *
     * @param sid Session ID of the recognition.
     * @param itemId Recognized item ID.
     * @param weight Recognized weight (not used in this implementation).
     * @param inTop Flag passed on with the report.
     * @param itemName Name of the item.
     */
    override suspend fun reportWithName(
        sid: String,
        itemId: String,
        weight: Double,
        inTop: Boolean,
        itemName: String,
    ) {
        // Weight is not forwarded to the device.
        setReturnRecognition(sid, itemId, itemName, inTop)
    }

    /**
     * Reports item recognition result to the device.
     *
     * @param sid Session ID.
     * @param id Recognized item ID.
     * @param name Name of the item.
     * @param inTop Flag passed on with the report.
     */
    private suspend fun setReturnRecognition(
        sid: String,
        id: String,
        name: String,
        inTop: Boolean?,
    ): ReturnRecognitionResult? = withContext(Dispatchers.IO) {
        // inTop is passed on as nullable, although callers here always supply a value.
        postReturnRecognitionImpl(sid, id, name, inTop)
    }

    /**
     * Fetches the image from the device.
     *
     * @return The decoded [Bitmap] or null on error.
     */
    override suspend fun getImage(): Bitmap? = withContext(Dispatchers.IO) {
        val responseBody = api.getImage()
        var inStream: InputStream? = null
        var bmp: Bitmap? = null
        try {
            inStream = responseBody.body()?.byteStream()
            // A decoding error is caught and the method returns null. The stream is closed in
            // finally on every path.
            bmp = BitmapFactory.decodeStream(inStream)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            inStream?.close()
        }
        return@withContext bmp
    }

    /**
     * Fetches current calibration data from the device.
     *
     * @return [CalibrationData] or null if retrieval fails.
     */
    override suspend fun getCalibration(): CalibrationData? {
        val responseCalibration = api.getCalibration()
        // There is no try here, so network and parse errors reach the caller.
        val jsonCalibration = gson.fromJson(responseCalibration.body()?.string(), JsonObject::class.java)

        // Calibration data is mapped only when the body code is 0. Otherwise null is returned.
        return if (jsonCalibration.get("code").asInt == 0)
            gson.fromJson(jsonCalibration.get("data"), CalibrationData::class.java)
        else null
    }

    /**
     * Performs automatic calibration (mapped to getCalibration in this version).
     *
     * @return [CalibrationData] returned from the device.
     */
    override suspend fun autoCalibrate(): CalibrationData? = getCalibration()

    /**
     * Updates the device calibration data.
     *
     * @param calibrationData New calibration values to set.
     * @return true if successfully set.
     */
    override suspend fun setCalibration(calibrationData: CalibrationData): Boolean {
        val jsonCalibration = gson.fromJson(
            api.setCalibration(calibrationData).body()?.string(),
            ResultWithoutBody::class.java
        )
        // A missing code counts as failure, so only an explicit 0 returns true.
        return jsonCalibration.code != null && jsonCalibration.code == 0
    }

    /**
     * Resets the device.
     *
     * @return true if reset was successful.
     */
    override suspend fun resetDevice(): Boolean {
        val response = api.resetDevice()
        // An HTTP failure returns false without parsing the body.
        if (response.isSuccessful) {
            val jsonReset = gson.fromJson(response.body()?.string(), ResultWithoutBody::class.java)
            return jsonReset?.code != null && jsonReset.code == 0
        }
        return false
    }

    /**
     * Returns null on HTTP failure, a non-zero code, missing data or any exception, and never
     * throws.
     */
    override fun getDeviceInfo(): VisionAIDeviceInfo? {
        try {
            LoggerApp.info(TAG, "Sending request to getDeviceInfo")
            // execute() blocks and this function does not switch dispatchers, so it must be called
            // off the main thread.
            val response = api.getDeviceInfo().execute()
            LoggerApp.info(TAG, "Received response from getDeviceInfo: ${response.code()}")
            // The body is read once and reused for both logging and parsing, because an OkHttp
            // response body can be consumed only once.
            val responseBody = response.body()?.string()
            LoggerApp.debug(TAG, "Response body: $responseBody")

            if (response.isSuccessful) {
                val apiResponse = gson.fromJson(responseBody, ApiDeviceInfoResponse::class.java)
                LoggerApp.debug(TAG, "Mapped DeviceInfo: ${apiResponse.data?.let { mapApiDeviceInfoToDeviceInfo(it) }}")

                return if (apiResponse.code == 0 && apiResponse.data != null) {
                    mapApiDeviceInfoToDeviceInfo(apiResponse.data)
                } else {
                    LoggerApp.error(TAG, "Error: API response code is not 0 or data is null")
                    null
                }
            } else {
                LoggerApp.error(TAG, "Failed to get device info, response code: ${response.code()}")
                return null
            }
        } catch (e: Exception) {
            LoggerApp.error(TAG, "Error during getDeviceInfo: ${e.message}")
            return null
        }
    }

    /**
     * Checks whether the device API responds to a device info request.
     * @return true if the device responds successfully.
     */
    override suspend fun getDeviceReady(): Boolean {
        // Only the HTTP status is checked, not the body's code. Exceptions propagate, and
        // verifyConnectivity catches them.
        return api.getDeviceInfo().execute().isSuccessful
    }

    /**
     * Fetches the list of all item identifiers currently registered in the device.
     * @return [ItemIDListContainer] containing the list of IDs.
     */
    override suspend fun getItemIdList(): ItemIDListContainer? = withContext(Dispatchers.IO) {
        try {
            val response = api.getItemsList()
            val json = response.body()?.string()
            LoggerApp.debug(TAG, "getItemIdList response: $json")
            val itemListResponse = gson.fromJson(json, ItemsListResponseV2::class.java)

            // A non-zero code yields null. A code of 0 with no data yields an empty ID list, not
            // null.
            if (itemListResponse.code == 0) {
                val ids = itemListResponse.data?.map { it.id } ?: emptyList()
                return@withContext ItemIDListContainer(itemIDList = ids)
            }
        } catch (e: Exception) {
            LoggerApp.error(TAG, "Error during getItemIdList: ${e.message}", e)
        }
        null
    }

    /**
     * Sends a message to the internal actor for sequential processing.
     */
    override suspend fun send(msg: UsbHandlerMsg) {
        try {
            // Delivery failures, such as a closed actor channel, are logged and not rethrown to
            // the caller.
            actor.send(msg)
        } catch (e: Exception) {
            LoggerApp.error(TAG, "Error sending message to actor: ${e.message}")
        }
    }

    /** Destroys device resources and disconnects from the actor. */
    override suspend fun destroy() {
        LoggerApp.debug(TAG, "destroy VisionAIRestApiDevice")
        // The flag is cleared before the connector is released, so a later initDevice will start
        // verification again.
        unInit()
        destroy(usbConnectorActor)
        actor.close()
        scope.coroutineContext.cancel()
    }

    /** Minimal cleanup when the device is stopped. */
    internal fun unInit() {
        // Repeated calls are harmless and only log.
        if (isInit) isInit = false
        else LoggerApp.debug(TAG, "VisionAI already uninitialized")
    }

    /**
     * Synchronizes the Android system time with the device.
     * Sends the local wall-clock time encoded as UTC seconds/microseconds
     * to the device's set_time endpoint.
     *
     * @return true if time was successfully set on the device.
     */
    suspend fun syncTime(): Boolean {
        // Serialises concurrent syncs so two set_time requests never interleave. The return inside
        // withLock releases the lock.
        timeSyncMutex.withLock {
            val currentTimeMillis = System.currentTimeMillis()
            val timeZone = TimeZone.getDefault()
            val offsetMillis = timeZone.getOffset(currentTimeMillis)
            // Adding the zone offset makes the device's UTC clock show Android's local wall
            // time. With a +3 h zone (offset 10800000 ms), a local time of 12:00 is sent as a UTC
            // instant whose UTC reading is 12:00, not 09:00. Session IDs issued by the device then
            // carry local time.
            val fakeUtcMillis = currentTimeMillis + offsetMillis
            val fakeUtcSec = fakeUtcMillis / 1000L
            // Sub-second milliseconds become microseconds: a value ending in 123 ms gives sec =
            // millis / 1000 and usec = 123000.
            val fakeUtcUsec = (fakeUtcMillis % 1000L) * 1000L

            val localTimeFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).apply {
                this.timeZone = timeZone
            }
            val utcFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).apply {
                this.timeZone = TimeZone.getTimeZone("UTC")
            }

            val timestamp = JsonObject()
            timestamp.addProperty("sec", fakeUtcSec)
            timestamp.addProperty("usec", fakeUtcUsec)

            return try {
                LoggerApp.info(
                    TAG,
                    "Syncing VisionAI device time for SID compatibility. " +
                        "androidTimezone=${timeZone.id}, " +
                        "androidOffsetMillis=$offsetMillis, " +
                        "androidLocalTime=${localTimeFormatter.format(Date(currentTimeMillis))}, " +
                        "realUtcTime=${utcFormatter.format(Date(currentTimeMillis))}, " +
                        "sentFakeUtcTime=${utcFormatter.format(Date(fakeUtcMillis))}, " +
                        "sentSec=$fakeUtcSec, " +
                        "sentUsec=$fakeUtcUsec"
                )

                val response = api.setTime(timestamp)
                val responseBody = response.body()?.string()

                if (!response.isSuccessful) {
                    LoggerApp.error(TAG, "VisionAI time sync HTTP error: ${response.code()} ${response.errorBody()?.string()}")
                    return false
                }

                val result = gson.fromJson(responseBody, ResultWithoutBody::class.java)
                // Success needs both an HTTP success and a body code of 0. A body that doesn't
                // parse yields a null result and counts as failure.
                if (result?.code == 0) {
                    LoggerApp.info(
                        TAG,
                        "VisionAI set_time success for SID compatibility. " +
                            "sentSec=$fakeUtcSec, sentUsec=$fakeUtcUsec"
                    )
                    true
                } else {
                    LoggerApp.error(TAG, "VisionAI time sync failed with code: ${result?.code}, body: $responseBody")
                    false
                }
            } catch (e: Exception) {
                LoggerApp.error(TAG, "Error during VisionAI time sync: ${e.message}", e)
                false
            }
        }
    }

    private fun mapToRegisteredItems(id: String, images: List<String>): ArrayList<RegisteredItem> {
        val list = ArrayList<RegisteredItem>()
        // Produces a single entry whose count always equals the number of image names given.
        list.add(RegisteredItem(images.size, ArrayList(images), id))
        return list
    }

    /**
     * A missing version becomes "". Any status other than "Recommended" or "Newest", including
     * null, maps to Important.
     */
    private fun FirmwareInfoData.mapToUpdateData(): UpdateData = UpdateData(
        updateVersion = data?.version ?: "",
        typeUpdate = when (data?.status) {
            "Recommended" -> TypeUpdate.Recommended
            "Newest" -> TypeUpdate.Newest
            else -> TypeUpdate.Important
        },
    )

    /**
     * Null data gives null. Missing string fields become "", and the fourth field is always null.
     */
    fun mapApiDeviceInfoResponseToDeviceInfo(apiDeviceInfoResponse: ApiDeviceInfoResponse): VisionAIDeviceInfo? {
        return apiDeviceInfoResponse.data?.let {
            VisionAIDeviceInfo(
                it.sn,
                it.clientID,
                it.clientName,
                null,
                it.firmware ?: "",
                it.sdk ?: "",
                it.engine ?: "",
                it.sync ?: "",
                it.app ?: "",
                it.board ?: ""
            )
        }
    }

    /** No-op for this device. */
    override fun commitRegisteredItemID(itemId: String) = Unit

    /**
     * Restores the device from a local backup file.
     *
     * @param filePath Path to the backup file.
     * @return true if restoration was successful.
     */
    override suspend fun restore(filePath: String): Boolean = withContext(Dispatchers.IO) {
        restoreImpl(filePath)
    }

    override suspend fun backup(destinationDir: String): Result<String> {
        // An empty list is passed, not null, so this overload always takes the filtered path in
        // backupImpl.
        return backup(destinationDir, emptyList())
    }

    override suspend fun backup(destinationDir: String, itemIds: List<String>): Result<String> =
        withContext(Dispatchers.IO) {
            backupImpl(destinationDir, itemIds)
        }

    /**
     * Registers a new item by capturing its template.
     *
     * @param itemId Identifier for the new item.
     * @return [RegisterItemResponse] if registered successfully.
     */
    override suspend fun registerItemId(itemId: String): RegisterItemResponse? = withContext(Dispatchers.IO) {
        try {
            // The call blocks until the device returns a captured template image, so it runs on
            // IO.
            val response = api.addItemTemplate(ItemParams(itemId))
            val responseBody = response.body()?.string()

            if (response.isSuccessful && !responseBody.isNullOrEmpty()) {
                LoggerApp.debug(TAG, "addItemTemplate response for $itemId: $responseBody")
                val apiResponse = gson.fromJson(responseBody, ItemTemplateResponse::class.java)
                val templateData = apiResponse.data

                if (apiResponse.code == 0 && templateData != null) {
                    // One image, no MD5. The template's session ID serves as the image ID.
                    return@withContext RegisterItemResponse(
                        imageCount = 1,
                        imageID = templateData.sid,
                        imageMD5 = "",
                        image = templateData.image
                    )
                } else {
                    LoggerApp.error(TAG, "addItemTemplate failed for $itemId with code: ${apiResponse.code}, body: $responseBody")
                }
            } else {
                val errorBody = response.errorBody()?.string()
                LoggerApp.error(TAG, "addItemTemplate HTTP error for $itemId: ${response.code()} $errorBody")
            }
        } catch (e: Exception) {
            LoggerApp.error(TAG, "Error during registerItemId for $itemId: ${e.message}", e)
        }
        null
    }

    /**
     * Deletes an item from the device.
     *
     * @param itemId Item identifier.
     */
    override fun deleteRegisteredItemId(itemId: String) {
        // Fire-and-forget: the caller gets no result, and failures appear only in the log.
        scope.launch(Dispatchers.IO) {
            try {
                val response = api.deleteItem(ItemParams(itemId))
                if (response.isSuccessful) {
                    val jsonRes = gson.fromJson(response.body()?.string(), ResultWithoutBody::class.java)
                    // Only a parsed body with a non-zero code is logged. An unsuccessful HTTP
                    // response is not reported.
                    if (jsonRes.code != 0) {
                        LoggerApp.error(TAG, "Delete item failed: ${jsonRes.code}")
                    }
                }
            } catch (e: Exception) {
                LoggerApp.error(TAG, "Error deleting item: ${e.message}", e)
            }
        }
    }

    /**
     * Deletes a specific image/template of an item.
     *
     * @param itemId Item identifier.
     * @param imageId Identifier of the template image.
     */
    override fun deleteRegisteredItemIdPic(itemId: String, imageId: String) {
        scope.launch(Dispatchers.IO) {
            try {
                // execute() blocks, which is acceptable because this runs inside the IO launch.
                val response = api.deleteItemTemplate(ItemTemplate(itemId, imageId)).execute()
                if (response.isSuccessful) {
                    val jsonRes = gson.fromJson(response.body()?.string(), ResultWithoutBody::class.java)
                    // Safe calls treat an unparsable or empty body the same as a non-zero code.
                    if (jsonRes?.code != 0) {
                        LoggerApp.error(TAG, "Delete template failed: ${jsonRes?.code}")
                    }
                }
            } catch (e: Exception) {
                LoggerApp.error(TAG, "Error deleting template: ${e.message}", e)
            }
        }
    }

    /**
     * Retrieves the list of IDs for a specific registered item.
     *
     * @param id Item identifier.
     * @return [RegisteredItemIDList] containing detailed template metadata.
     */
    override fun getRegisteredItemIDList(id: String?): RegisteredItemIDList {
        return try {
            // This call blocks on the caller's thread.
            val body = api.getItemTemplateList(ItemParams(id)).execute().body()?.string()
            LoggerApp.debug(TAG, "getRegisteredItemIDList response: $body")
            val response = gson.fromJson(body, ItemTemplateListResponse::class.java)
            val data = response.data
            LoggerApp.debug(TAG, "Code: ${response.code}, Data size: ${data.size}")
            val items = ArrayList<RegisteredItem>()
            // A null id still queries the device and returns its max, but with an empty item list.
            if (id != null) {
                items.add(RegisteredItem(data.size, ArrayList(data), id))
            }
            RegisteredItemIDList(items, response.max)
        } catch (e: Exception) {
            LoggerApp.error(TAG, "Error in getRegisteredItemIDList: ${e.message}", e)
            // Any failure yields a default, empty list instead of throwing.
            RegisteredItemIDList()
        }
    }

    /**
     * Initiates a firmware update from a local file.
     *
     * @param firmwareFile The binary firmware file to flash.
     * @return true if the update process has started successfully.
     */
    override suspend fun startUpgradeFromFile(firmwareFile: File): Boolean = withContext(Dispatchers.IO) {
        startUpgradeImpl(firmwareFile)
    }

    /**
     * Checks the status of an ongoing firmware update.
     *
     * @return [StatusResponse] containing flashing progress or state.
     */
    override suspend fun getUpgradeStatus(): StatusResponse? {
        val response = api.offlineUpgradeStatus()
        if (response.isSuccessful) {
            response.body()?.string()?.let {
                // A body that parses to null is logged and falls through to return null.
                gson.fromJson(it, StatusResponse::class.java)?.let { deviceInfo ->
                    return deviceInfo
                } ?: LoggerApp.error(TAG, "Failed to parse status response")
            }
        } else {
            // Every non-success HTTP status returns null after logging the code.
            LoggerApp.error(TAG, "Upgrade status request failed with code: ${response.code()}")
        }
        return null
    }

}
