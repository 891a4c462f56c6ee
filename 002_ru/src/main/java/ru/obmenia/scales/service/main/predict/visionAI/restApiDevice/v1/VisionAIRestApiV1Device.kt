/*
 * Drives a product-recognition device over an HTTP API while tracking its USB connection state.
 * Most requests read the response body as a string and parse it with Gson into a result whose
 * numeric `code` of 0 means success. USB connect and disconnect messages reach a coroutine actor,
 * which toggles `isInit` one message at a time. Backup follows a fixed order: start the job, poll
 * its status, then download the finished file into a folder. After construction the device
 * registers with the USB connector, and `destroy` undoes that registration and then closes the
 * actor.
 */
package ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.v1

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.usb.UsbDevice
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.File
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.hardware.connection.usb.IUsbConnectorListenerActor
import ru.obmenia.scales.service.hardware.connection.usb.UsbHandlerMsg
import ru.obmenia.scales.service.hardware.connection.usb.UsbInfoVidPid
import ru.obmenia.scales.service.main.predict.visionAI.AutonomousFirmwareUpdater
import ru.obmenia.scales.service.main.predict.visionAI.BackupStatusType
import ru.obmenia.scales.service.main.predict.visionAI.IVisionAIDevice
import ru.obmenia.scales.service.main.predict.visionAI.model.ActiveDeviceParams
import ru.obmenia.scales.service.main.predict.visionAI.model.ApiDeviceInfoResponse
import ru.obmenia.scales.service.main.predict.visionAI.model.CalibrationData
import ru.obmenia.scales.service.main.predict.visionAI.model.FirmwareInfoData
import ru.obmenia.scales.service.main.predict.visionAI.model.ItemIDListContainer
import ru.obmenia.scales.service.main.predict.visionAI.model.ItemsListResponse
import ru.obmenia.scales.service.main.predict.visionAI.model.RegisterItemResponse
import ru.obmenia.scales.service.main.predict.visionAI.model.RegisteredItem
import ru.obmenia.scales.service.main.predict.visionAI.model.RegisteredItemIDList
import ru.obmenia.scales.service.main.predict.visionAI.model.RegisteredItemImageParams
import ru.obmenia.scales.service.main.predict.visionAI.model.ResultWithoutBody
import ru.obmenia.scales.service.main.predict.visionAI.model.ReturnRecognition
import ru.obmenia.scales.service.main.predict.visionAI.model.ReturnRecognitionResult
import ru.obmenia.scales.service.main.predict.visionAI.model.VisionAIDeviceInfo
import ru.obmenia.scales.service.main.predict.visionAI.model.mapApiDeviceInfoToDeviceInfo
import ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.model.ItemParams
import ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.model.RecognitionData
import ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.model.RecognitionResult
import ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.model.RegisteredItemData
import ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.model.RegisteredItemParams
import ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.model.RegisteredItemsListData
import ru.obmenia.scales.service.main.predict.visionAI.sdkDevice.VisionAiSdkDevice

/**
 * `deviceAddress` is joined directly to "download/" when a backup file is fetched, with no
 * separator inserted, so it must already end with one. The remaining endpoints go through `api`.
 */
class VisionAIRestApiV1Device(
    private val api: VisionAiApiV1,
    private val usbConnectorActor: IUsbConnectorListenerActor,
    private val appContext: Context,
    private val gson: Gson,
    private val deviceAddress: String
) : IVisionAIDevice, AutonomousFirmwareUpdater {
    /**
     * Set to true only by an `OpenedDeviceMsg` and reset by a disconnect message or by `destroy`.
     * None of the request methods in this class check it before calling the API.
     */
    override var isInit: Boolean = false
    /**
     * Owns the actor coroutine and the coroutine that registers with the USB connector.
     */
    private val scope = CustomCoroutineScope()
    /**
     * Only `send` writes to this channel. Messages are handled strictly in arrival order, so init
     * and uninit never overlap.
     */
    private val actor: SendChannel<UsbHandlerMsg>

    init {
        LoggerApp.debug(
            Companion.TAG,
            "init VisionAI Rest Api V1 Device"
        )
        // The loop runs until `destroy` closes the channel. Messages already queued at that point
        // are still handled before the coroutine ends.
        actor = this.scope.actor {
            for (msg in channel) {
                when (msg) {
                    is UsbHandlerMsg.DisconnectedDeviceMsg -> unInit()
                    is UsbHandlerMsg.OpenedDeviceMsg -> initDevice(msg.usbDevice)
                    is UsbHandlerMsg.GetInfoDeviceMsg -> msg.result.complete(
                        UsbInfoVidPid(API_VID, API_PIN)
                    )
                }
            }
        }
        // `init` is launched rather than called because an `init` block cannot suspend. It pairs
        // with `super.destroy(usbConnectorActor)` in `destroy`.
        scope.launch {
            init(usbConnectorActor)
        }
    }

    /**
     * Uses a blocking `execute()`, so it switches to the IO dispatcher. Returns null for any of
     * these: a non-2xx status, an empty body, unparsable JSON, a non-zero `code`, null `data`, or
     * a thrown exception. The `sid` it returns identifies the recognition session that
     * `reportWithName` later refers to.
     */
    override suspend fun recognize(): RecognitionData? = withContext(Dispatchers.IO) {
        try {
            LoggerApp.info(Companion.TAG, "Sending request to getResult")

            val response = api.getResult().execute()

            // Each failure branch returns from `withContext` early, so after this expression
            // `recognitionResult` always holds a parsed object.
            val recognitionResult = if (response.isSuccessful) {
                val responseBody = response.body()?.string()
                if (!responseBody.isNullOrEmpty()) {
                    LoggerApp.info(
                        Companion.TAG,
                        "Received response from getResult: ${response.code()}"
                    ) // LoggerApp response code
                    try {
                        gson.fromJson(responseBody, RecognitionResult::class.java)
                    } catch (e: Exception) {
                        LoggerApp.error(
                            Companion.TAG,
                            "Error parsing response: ${e.message}",
                            e
                        ) // LoggerApp parsing error
                        return@withContext null
                    }
                } else {
                    LoggerApp.error(
                        Companion.TAG,
                        "Received empty response body"
                    ) // LoggerApp empty response body
                    return@withContext null
                }
            } else {
                LoggerApp.error(
                    Companion.TAG,
                    "Request failed with code: ${response.code()}"
                ) // LoggerApp failed request
                return@withContext null
            }
            LoggerApp.debug(
                Companion.TAG,
                "Parsed recognitionResult: $recognitionResult"
            ) // LoggerApp parsed result

            // Возвращаем результат только если распознавание прошло успешно
            return@withContext if (recognitionResult.code == 0 && recognitionResult.data != null) {
                // Only `items` and `sid` are copied out of the device payload; other fields of the
                // data object are dropped.
                RecognitionData(
                    items = recognitionResult.data.items,
                    sid = recognitionResult.data.sid
                )
            } else {
                LoggerApp.error(
                    Companion.TAG,
                    "Recognition failed with code: ${recognitionResult.code}, data: ${recognitionResult.data}"
                ) // LoggerApp recognition failure
                null
            }
        } catch (e: Exception) {
            // This catch also covers network `IOException`s thrown by `execute()`, so callers
            // never see an exception from `recognize`.
            LoggerApp.error(
                Companion.TAG,
                "Error during recognition: ${e.message}",
                e
            ) // LoggerApp exception
            return@withContext null
        }
    }

    /**
     * The `usbDevice` argument is used only for logging. A repeated open message leaves the flag
     * true and just logs.
     */
    private fun initDevice(usbDevice: UsbDevice) {
        LoggerApp.debug(
            Companion.TAG,
            "init device ${UsbInfoVidPid.from(usbDevice)}"
        )
        if (isInit) {
            LoggerApp.debug(Companion.TAG, "device already init")
        } else {
            isInit = true
        }
    }

     /**
      * Parses the body without first checking the HTTP status.
      */
     suspend fun activeDevice(param: ActiveDeviceParams): ResultWithoutBody =
        withContext(Dispatchers.IO) {
            val response = api.activeDevice(param)
            gson.fromJson(response.body()?.string(), ResultWithoutBody::class.java)
        }

    /**
     * Sends the user's choice for session `sid` back to the device as feedback, using the item id,
     * its name and `inTop`.
     */
    override suspend fun reportWithName(
        sid: String,
        itemId: String,
        weight: Double,
        inTop: Boolean,
        itemName: String
    ) {
        setReturnRecognition(sid, itemId, itemName, inTop);

    }

    /**
     * `inTop` is nullable here, so the flag may be omitted from the feedback. Like `activeDevice`,
     * it does not check the HTTP status and parses whatever body arrives.
     */
    private suspend fun setReturnRecognition(
        sid: String,
        id: String,
        name: String,
        inTop: Boolean?
    ): ReturnRecognitionResult =
        withContext(Dispatchers.IO) {
            val returnRecognition = ReturnRecognition(
                sid,
                id,
                name,
                inTop
            )
            val response = api.resultFeedback(returnRecognition)
            gson.fromJson(response.body()?.string(), ReturnRecognitionResult::class.java)
        }

    /**
     * Decodes the response stream straight into a `Bitmap`. Decode errors are printed and turned
     * into null. The `finally` block closes the stream on both paths.
     */
    override suspend fun getImage(): Bitmap? =
        withContext(Dispatchers.IO) {
            val response = api.getImage()
            var inputStream: InputStream? = null
            try {
                inputStream = response.body()?.byteStream()
                BitmapFactory.decodeStream(inputStream)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } finally {
                inputStream?.close()
            }
        }

    /**
     * Parses the body into a generic `JsonObject` first, so `code` can be checked before `data` is
     * converted. A non-zero code yields null. This method catches no exceptions, so parsing or
     * network errors reach the caller.
     */
    override suspend fun getCalibration(): CalibrationData? {
        val response = api.getCalibration()
        val responseBody = response.body()?.string();
        val jsonObject = gson.fromJson(responseBody, JsonObject::class.java)

        val code = jsonObject.get("code").asInt
        return if (code == 0) {
            val dataObject = jsonObject.get("data")
            val calibrationData = gson.fromJson(dataObject, CalibrationData::class.java)
            calibrationData
        } else {
            null
        }
    }

    /**
     * No separate auto-calibration request is made; this just reads the device's current
     * calibration.
     */
    override suspend fun autoCalibrate(): CalibrationData? {
        return getCalibration()
    }

    /**
     * Gson returns null for a null JSON string, so a missing body gives `result == null` and
     * therefore false rather than an exception.
     */
    override suspend fun setCalibration(calibrationData: CalibrationData): Boolean {
        val response = api.setCalibration(calibrationData);
        val responseBody = response.body()?.string()
        val result = gson.fromJson(responseBody, ResultWithoutBody::class.java)

        return result?.code == 0
    }

    /**
     * Unlike `setCalibration`, this checks the HTTP status first and returns false for a non-2xx
     * response without reading the body.
     */
    override suspend fun resetDevice(): Boolean {
        val response = api.resetDevice();

        return if (response.isSuccessful) {
            val responseBody = response.body()?.string()
            val result = gson.fromJson(responseBody, ResultWithoutBody::class.java)

            result?.code == 0
        } else {
            false
        };
    }

    /**
     * Uploads the whole file as a single multipart part named "files" with an octet-stream type.
     * `startRestore` returns the body directly, so there is no status object to inspect. Success
     * means only a parsed `code` of 0.
     */
    override suspend fun restore(filePath: String): Boolean {
        val file = File(filePath)
        val requestFile = RequestBody.create("application/octet-stream".toMediaTypeOrNull(), file)

        val filePart = MultipartBody.Part.createFormData("files", file.name, requestFile)

        val responseBody = api.startRestore(filePart)

        val result = gson.fromJson(responseBody.string(), ResultWithoutBody::class.java)

        return result?.code == 0;
    }

    /**
     * Runs on the IO dispatcher because both steps use blocking calls. Every failure, including
     * thrown exceptions, becomes `Result.failure` with an `IllegalStateException`. On success the
     * value is the local path of the downloaded backup.
     */
    override suspend fun backup(destinationDir: String): Result<String> {
        return withContext(Dispatchers.IO) {
            try {
                // Step 1: Initiate the backup process
                val initiateResponse = api.startBackup().execute()

                if (!initiateResponse.isSuccessful) {
                    return@withContext Result.failure(
                        IllegalStateException("Failed to start backup")
                    )
                }

                // This body is already typed, unlike most endpoints here, so `code` and `msg` are
                // read without a Gson step.
                val backupInitiateResult = initiateResponse.body()
                if (backupInitiateResult == null || backupInitiateResult.code != 0) {
                    return@withContext Result.failure(
                        IllegalStateException("Backup failed to start: ${backupInitiateResult?.msg}")
                    )
                }

                // Step 2: Check the backup status
                val statusResult = queryBackupStatus(destinationDir)
                return@withContext statusResult
            } catch (e: Exception) {
                return@withContext Result.failure(
                    IllegalStateException("Error during backup process: ${e.message}")
                )
            }
        }
    }

    /**
     * Polls up to `COUNT_OF_ATTEMPTS_EXECUTE_CMD` (360) times. Only the generating and
     * generation-fail states use up an attempt. Generating waits 500 ms per attempt, so the wait
     * is capped at 360 × 500 ms = 180 s plus request time. Completion, transmission failure or any
     * other state ends the loop at once.
     */
    private suspend fun queryBackupStatus(destinationDir: String): Result<String> {
        try {
            var attempts = 0
            while (attempts < COUNT_OF_ATTEMPTS_EXECUTE_CMD) {
                val backupStatusResponse = api.getBackupStatus().execute()
                if (!backupStatusResponse.isSuccessful) {
                    return Result.failure(
                        IllegalStateException("Error while checking backup status")
                    )
                }

                val backupStatusResult = backupStatusResponse.body()
                    ?: return Result.failure(
                        IllegalStateException("Received empty response")
                    )

                // A status code that `BackupStatusType` does not recognise stops polling rather
                // than being retried.
                val backupStatusType = BackupStatusType.getByCode(backupStatusResult.status)
                    ?: return Result.failure(
                        IllegalStateException("Unknown backup status code: ${backupStatusResult.status}")
                    )

                when (backupStatusType) {
                    BackupStatusType.DataBackupComplete -> {
                        val backupFileName = backupStatusResult.filename
                        if (backupFileName.isNullOrEmpty()) {
                            return Result.failure(
                                IllegalStateException("Backup failed or filename is empty")
                            )
                        }

                        // This path is returned only after `downloadBackupFile` reports success by
                        // returning the string "0".
                        val backupFilePath = "$destinationDir/$backupFileName"
                        val downloadResult = downloadBackupFile(backupFileName, destinationDir, deviceAddress)
                        return if (downloadResult == "0") {
                            Result.success(backupFilePath)
                        } else {
                            Result.failure(
                                IllegalStateException("File download failed: $downloadResult")
                            )
                        }
                    }
                    BackupStatusType.GeneratingData -> {
                        attempts++
                        delay(500)
                    }
                    // A generation failure uses up an attempt but re-polls immediately, with no
                    // delay.
                    BackupStatusType.DataGenerationFail -> attempts++
                    BackupStatusType.TransmittingFail -> return Result.failure(
                        IllegalStateException("Backup transmission failed")
                    )
                    else -> return Result.failure(
                        IllegalStateException("Unexpected backup status: ${backupStatusType.name}")
                    )
                }
            }

            // Reached only when all 360 attempts went to generating or generation-fail states.
            return Result.failure(
                IllegalStateException("Backup status check failed after $COUNT_OF_ATTEMPTS_EXECUTE_CMD attempts")
            )
        } catch (e: Exception) {
            Log.e("BackupStatusQuery", "Error while checking backup status", e)
            return Result.failure(
                IllegalStateException("Error while checking backup status: ${e.message}")
            )
        }
    }

    /**
     * Returns "0" on success, or an error text otherwise. If an exception has no message,
     * `e.message.toString()` yields the text "null", which still counts as a failure. The path
     * check runs before any request is sent.
     */
    private suspend fun downloadBackupFile(
        fileName: String,
        saveFolder: String,
        connectionAddress: String
    ): String {
        return withContext(Dispatchers.IO) {
            val file = File(saveFolder + File.separator + fileName)
            // The file name comes from the device's status reply. The check rejects names that
            // resolve outside `saveFolder`, so nothing is requested or written for them.
            if (!isInsideFolder(file, saveFolder)) {
                return@withContext "Invalid backup file name: $fileName"
            }
            // The URL is `connectionAddress`, then "download/", then the file name, joined with no
            // separator: an address ending in "/" gives "<address>/download/<name>".
            val responseBody = api.downloadBackupFile("$connectionAddress" + "download/" + fileName)
            var byteStream: InputStream? = null

            try {
                val inputStream = responseBody.byteStream()
                byteStream = inputStream
                // Copies in 4096-byte chunks until `read` returns -1. `use` closes the file stream
                // even when the copy throws. The `finally` block closes the network stream.
                file.outputStream().use { fileOutputStream ->
                    val buffer = ByteArray(4096) // Buffer for reading stream
                    var bytesRead: Int
                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        fileOutputStream.write(buffer, 0, bytesRead)
                    }
                    fileOutputStream.flush() // Flush to ensure all data is written to the file
                }
                return@withContext "0"
            } catch (e: Exception) {
                return@withContext e.message.toString()
            } finally {
                byteStream?.close() // Close the stream
            }
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. For folder "/a/b", the name
     * "../c" resolves to "/a/c", which does not start with "/a/b/", so the result is false. The
     * trailing separator is re-added because `canonicalPath` strips it; without it, "/a/bc/x"
     * would pass for "/a/b".
     */
    private fun isInsideFolder(file: File, folder: String): Boolean {
        val basePath = File(folder + File.separator).canonicalPath
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        return file.canonicalPath.startsWith(prefix)
    }

    /**
     * Not suspending, so `execute()` blocks the calling thread. The firmware methods below behave
     * the same way.
     */
    override fun checkUpdate(): VisionAiSdkDevice.Companion.UpdateData {
        val response = api.checkUpdate().execute()
        return mapToUpdateData(
            gson.fromJson(response.body()?.string(), FirmwareInfoData::class.java)
        )
    }

    /**
     * True only when the device replies with `code` 0. `cancelDownload` and `updateFirmware` use
     * the same rule.
     */
    override fun downloadFirmware(): Boolean {
        val response = api.downloadFirmware().execute()

        return gson.fromJson(response.body()?.string(), ResultWithoutBody::class.java)?.code == 0
    }

    /**
     * Parses the body straight into the progress type, with no `code` check.
     */
    override fun downloadProgress(): VisionAiSdkDevice.Companion.DownloadData {
        val response = api.downloadProgress().execute()

        return gson.fromJson(
            response.body()?.string(),
            VisionAiSdkDevice.Companion.DownloadData::class.java
        )
    }

    @Throws(IOException::class)
    override fun cancelDownload(): Boolean {
        val response = api.cancelDownload().execute()

        return gson.fromJson(response.body()?.string(), ResultWithoutBody::class.java)?.code == 0
    }

    override fun updateFirmware(): Boolean {
        val response = api.updateFirmware().execute()

        return gson.fromJson(response.body()?.string(), ResultWithoutBody::class.java)?.code == 0
    }

    /**
     * Reads the body before checking the status, so it is logged in both cases. Returns null for a
     * non-2xx status, a non-zero `code`, missing `data` or any exception.
     */
    override fun getDeviceInfo(): VisionAIDeviceInfo?  {
        try {
            LoggerApp.info(TAG, "Sending request to getDeviceInfo")

            // Выполняем запрос и получаем ответ
            val response = api.getDeviceInfo().execute()

            // Логируем статус ответа
            LoggerApp.info(TAG, "Received response from getDeviceInfo: ${response.code()}")

            val responseBody = response.body()?.string()

            // Логируем тело ответа (если оно есть)
            LoggerApp.debug(TAG, "Response body: $responseBody")

            // Проверяем успешность ответа
            if (response.isSuccessful) {
                val apiDeviceInfoResponse = gson.fromJson(responseBody, ApiDeviceInfoResponse::class.java)

                // Маппим данные в DeviceInfo
                val deviceInfo = apiDeviceInfoResponse.data?.let { mapApiDeviceInfoToDeviceInfo(it) }

                // Логируем результат маппинга
                LoggerApp.debug(TAG, "Mapped DeviceInfo: $deviceInfo")

                return if (apiDeviceInfoResponse.code == 0 && apiDeviceInfoResponse.data != null) {
                    mapApiDeviceInfoToDeviceInfo(apiDeviceInfoResponse.data)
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
     * This device type always reports that backup is supported, whatever its firmware version.
     */
    override fun checkVersionSupportBackup(): Boolean {
        return true;
    }

    /**
     * "Ready" means the device-info request returned a 2xx status; the body is not parsed. Network
     * exceptions propagate to the caller.
     */
    override suspend fun getDeviceReady(): Boolean {
        val response = api.getDeviceInfo();
        val result = response.execute();
        return result.isSuccessful;
    }

    /**
     * Missing `data` or a missing list yields an empty container, while a non-zero `code` yields
     * null.
     */
    override suspend fun getItemIdList(): ItemIDListContainer? =
        withContext(Dispatchers.IO) {
            val response = api.getItemsList()
            val itemResponse = gson.fromJson(response.body()?.string(), ItemsListResponse::class.java)

            if (itemResponse.code == 0) {
                val itemList = itemResponse.data?.itemList ?: emptyList()
                val ids = itemList.map { it.id }

                ItemIDListContainer(ids)
            } else {
                null
            }
        }

    @Throws(IOException::class)
    override suspend fun registerItemId(itemId: String): RegisterItemResponse? {
        // The item id is passed as both constructor arguments.
        val request = RegisteredItemParams(itemId, itemId)

        val response = api.registerItem(request).execute()

        if (response.isSuccessful) {
            val responseBodyString = response.body()?.string()

            if (responseBodyString.isNullOrEmpty()) {
                Log.e(TAG, "Empty or null response body")
                return null
            }

            val result = gson.fromJson(responseBodyString, RegisteredItemData::class.java)

            if (result.code == 0) {
                val imageUrl = result.data.image
                // This local shadows the `itemId` parameter and holds the device's `image_id`,
                // which is what the returned response carries.
                val itemId = result.data.image_id

                // Both the image and its id must be present; otherwise the call returns null even
                // though the device reported `code` 0.
                return if (imageUrl != null && itemId != null) {
                    RegisterItemResponse(1, itemId, "", imageUrl)
                } else {
                    // Если изображение отсутствует, можно вернуть null
                    null
                }
            } else {
                Log.e(TAG, "Server returned error code: ${result.code}")
                return null
            }
        } else {
            Log.e(TAG, "Failed request with status code: ${response.code()}")
            return null
        }
    }


    @Throws(IOException::class)
    override fun deleteRegisteredItemId(itemId: String) {
        // The parsed result is not returned, so this completes normally whatever `code` the device
        // sends. Only exceptions from the call signal failure. The same holds for the two methods
        // below.
        val request = ItemParams(itemId)

        val response = api.deleteRegisteredItem(request).execute()

        gson.fromJson(response.body()?.string(), ResultWithoutBody::class.java)
    }

    @Throws(IOException::class)
    override fun deleteRegisteredItemIdPic(itemId: String, imageId: String) {
        val request = RegisteredItemImageParams(itemId, imageId)

        val response = api.deleteRegisteredImage(request).execute()

        gson.fromJson(response.body()?.string(), ResultWithoutBody::class.java)
    }

    @Throws(IOException::class)
    override fun commitRegisteredItemID(itemId: String) {
        val paramsItem = ItemParams(itemId)

        val response = api.commitRegisteredItem(paramsItem).execute()

        val request = RegisteredItemParams(itemId)

        val result = gson.fromJson(response.body()?.string(), ResultWithoutBody::class.java)
    }

    @Throws(IOException::class)
    override fun getRegisteredItemIDList(itemId: String?): RegisteredItemIDList {
        // Inside this method the local `gson` shadows the field of the same name, so the field is
        // reached as `this.gson`.
        val response = api.getRegisteredItemList().execute()

        val gson = this.gson.fromJson(response.body()?.string(), RegisteredItemsListData::class.java)
        val code = gson.code
        val data = gson.data

        Log.d(TAG, "Code: $code, Data: ${data.size}")

        val registeredItems = mapToRegisteredItems(gson.data)

        // With an `itemId`, only entries whose `itemID` matches exactly are returned, which may be
        // none; with null, every entry is returned.
        if (itemId != null) {
            val arrayListOfRegItems = ArrayList(registeredItems.filter { it.itemID == itemId })
            return RegisteredItemIDList(
                ArrayList(arrayListOfRegItems)
            )
        }

        return RegisteredItemIDList(
            registeredItems
        )
    }

    /**
     * `actor` is built with its default capacity, so `send` suspends until the actor takes the
     * message. After `destroy` closes the channel, sending throws `ClosedSendChannelException`.
     */
    override suspend fun send(msg: UsbHandlerMsg) {
        actor.send(msg)
    }

    /**
     * Clears `isInit` directly rather than through the actor, then unregisters from the connector.
     * The channel is closed last, so messages still queued are handled before the actor ends.
     */
    override suspend fun destroy() {
        LoggerApp.debug(TAG, "destroy VisionAIRestApiDevice")
        this.unInit()
        super.destroy(usbConnectorActor)
        actor.close()
    }

    /**
     * Safe to call more than once; a second call only logs.
     */
    private fun unInit() {
        if (isInit) {
            isInit = false
        } else {
            LoggerApp.debug(TAG, "VisionAI already uninitialized")
        }
    }

    /**
     * A null or empty `image_id` list gives an empty `imageList` with `imageCount` 0, and a null
     * `id` becomes "". Output order matches the input.
     */
    private fun mapToRegisteredItems(data: List<RegisteredItemParams>): ArrayList<RegisteredItem> {
        val itemsList = ArrayList<RegisteredItem>()

        for (item in data) {
            val imagesList = item.image_id?.takeIf { it.isNotEmpty() } ?: emptyList()

            val registeredItem = RegisteredItem().apply {
                itemID = item.id ?: ""  // id для itemID, если null - пустая строка
                imageList = ArrayList(imagesList) // Заполняем массив строк
                imageCount = imagesList.size // Количество изображений
            }

            // Добавляем созданный объект RegisteredItem в список
            itemsList.add(registeredItem)
        }

        return itemsList
    }

    companion object {
        const val API_PIN = 2207
        const val API_VID = 372 // 0x174
        const val TAG = "VisionAIRestApiV1Device"

        /**
         * Caps the number of backup status polls in `queryBackupStatus`.
         */
        private const val COUNT_OF_ATTEMPTS_EXECUTE_CMD = 360;
    }
    /**
     * Only the exact strings "Recommended" and "Newest" map to their types; any other status,
     * including null, becomes `Important`. Missing data gives an empty version.
     */
    private fun mapToUpdateData(firmwareInfo: FirmwareInfoData): VisionAiSdkDevice.Companion.UpdateData {
        val version = firmwareInfo.data?.version ?: ""; // Версия прошивки
        val typeUpdate = when (firmwareInfo.data?.status) {
            "Recommended" -> VisionAiSdkDevice.Companion.TypeUpdate.Recommended;
            "Newest" -> VisionAiSdkDevice.Companion.TypeUpdate.Newest;
            else -> VisionAiSdkDevice.Companion.TypeUpdate.Important; // По умолчанию Important
        }

        return VisionAiSdkDevice.Companion.UpdateData(version, typeUpdate);
    }

    /**
     * Returns null when the response has no data. Missing version fields become "", and clientCheck
     * is always null.
     */
    fun mapApiDeviceInfoResponseToDeviceInfo(apiDeviceInfoResponse: ApiDeviceInfoResponse): VisionAIDeviceInfo? {
        // `sn`, `clientId` and `clientName` are copied unchanged, without the "" defaults applied
        // to the version fields.
        return apiDeviceInfoResponse.data?.let { data ->
            VisionAIDeviceInfo(
                sn = data.sn,
                clientId = data.clientID,
                clientName = data.clientName,
                clientCheck = null,
                firmwareVersion = data.firmware ?: "",
                sdkVersion = data.sdk ?: "",
                modelVersion = data.engine ?: "",
                onlineVersion = data.sync ?: "",
                moduleSoftwareVersion = data.app ?: "",
                motherboardRevision = data.board ?: ""
            )
        }
    }
}
