/*
 * Wraps one RalbeVio camera device behind the SDK's native calls, from USB attach through JSON
 * commands to teardown. USB events from the connector reach a coroutine actor, which sets up the
 * SDK when a device is opened and tears it down when it is disconnected. After setup, a background
 * job polls until the device reports ready, then sets isInit and, if a client id was given,
 * activates the device for it. Most public operations go through executeCmd: it refuses to run
 * until isInit is true, wraps a method name and optional parameters into one JSON request, and
 * returns the raw response as a Result. Backup and restore start a command and then poll a status
 * command until the device reports a final state.
 */
package ru.obmenia.scales.service.main.predict.ralbevio

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.ralbevio.RalbeVioInterface
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import org.json.JSONObject
import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.hardware.connection.usb.IUsbConnectorListenerActor
import ru.obmenia.scales.service.hardware.connection.usb.UsbHandlerActor
import ru.obmenia.scales.service.hardware.connection.usb.UsbHandlerMsg
import ru.obmenia.scales.service.hardware.connection.usb.UsbInfoVidPid
import ru.obmenia.scales.service.main.predict.ralbevio.model.CalibrationData

/**
 * Drives one RalbeVio device through the SDK: USB open and close events arrive through the actor,
 * and JSON commands are only sent once the device has reported ready.
 */
class RalbeVioDevice(
    private val appContext: Context,
    private val clientId: String?,
    private val factoryName: String,
    private val productName: String,
    private val usbConnectorActor: IUsbConnectorListenerActor,
    private val gson: Gson
) : UsbHandlerActor, IRalbeVioDevice {
    /**
     * Owns every coroutine this device starts: the actor, the startup registration, the readiness
     * poll and getImage.
     */
    private val scope: CustomCoroutineScope = CustomCoroutineScope()
    /**
     * One SDK instance per device object. Setup, commands and teardown all go through it.
     */
    private val ralbeVioInterface: RalbeVioInterface = RalbeVioInterface()
    /**
     * Serialises USB events. Messages are handled one at a time in arrival order, so an open and a
     * disconnect never run their SDK setup or teardown at the same moment.
     */
    private val actor: SendChannel<UsbHandlerMsg> = scope.actor<UsbHandlerMsg> {
        for (msg in channel) {
            when (msg) {
                is UsbHandlerMsg.DisconnectedDeviceMsg -> {
                    // A disconnect cancels the readiness poll and shuts the SDK down through
                    // unInit.
                    unInit()
                }

                is UsbHandlerMsg.GetInfoDeviceMsg -> {
                    // Answers the connector's request with the vendor and product ids the SDK
                    // itself reports.
                    msg.result.complete(
                        UsbInfoVidPid(
                            vendorId = ralbeVioInterface.RalbeVio_Api_Vid(),
                            productId = ralbeVioInterface.RalbeVio_Api_Pid()
                        )
                    )
                }

                is UsbHandlerMsg.OpenedDeviceMsg -> {
                    // SDK setup is given the app's cache directory as its root path.
                    initDevice(
                        usbDevice = msg.usbDevice,
                        connection = msg.connection,
                        rootPath = appContext.applicationContext.cacheDir.absolutePath
                    )
                }

                else -> {}
            }
        }
    }

    /**
     * Written by the actor and the readiness job, and read from callers' threads. Every guarded
     * operation checks it before touching the SDK.
     */
    @Volatile
    private var isInit: Boolean = false
    fun isInit(): Boolean = isInit
    private var jobCheckIsReady: Job? = null

    /**
     * Runs the inherited init with the connector actor inside a coroutine on this object's scope,
     * so construction does not wait for it.
     */
    init {
        LoggerApp.debug(TAG, "init RalbeVioDevice")
        scope.launch {
            init(usbConnectorActor)
        }
    }

    /**
     * Setup order is SetFD, then Init, then an async wait for readiness. isInit only becomes true
     * at the end of that wait, not when this method returns.
     */
    private fun initDevice(
        usbDevice: UsbDevice,
        connection: UsbDeviceConnection,
        rootPath: String
    ) {
        LoggerApp.debug(TAG, "init device ${UsbInfoVidPid.from(usbDevice)}")
        // A second open event while already initialised is ignored, so the SDK is never set up
        // twice.
        if (isInit) {
            LoggerApp.debug(TAG, "device already init")
            return
        }
        // SetFD needs the bus and device numbers and the usbfs root, and these are taken from the
        // path-like device name.
        val fd = parseDeviceInfo(usbDevice.deviceName)

        // Hands the already opened connection's file descriptor to the SDK. A non-zero code stops
        // setup before Init.
        var result = ralbeVioInterface.RalbeVio_Api_SetFD(
            /*vendorId = */usbDevice.vendorId,
            /*productId = */usbDevice.productId,
            /*fd = */connection.fileDescriptor,
            /*busnum = */fd.busnum,
            /*devnum = */fd.devnum,
            /*usbfs_fd_name = */fd.usbfsName
        )
        if (result != 0) {
            LoggerApp.error(TAG, "api call Api_SetFD result: $result")
            return
        } else {
            LoggerApp.debug(TAG, "api call Api_SetFD result: $result")
        }

        // Init runs only after SetFD returned 0. The factory and product names come from the
        // constructor.
        result = ralbeVioInterface.RalbeVio_Api_Init(factoryName, productName, rootPath)
        // Blocks the actor's coroutine thread for five seconds whatever Init returned, so queued
        // USB messages wait until this pause ends.
        Thread.sleep(5000)
        if (result != 0) {
            LoggerApp.error(TAG, "api call Api_Init result: $result")
            return
        } else {
            LoggerApp.debug(TAG, "api call Api_Init result: $result")
        }
        // This job is assigned only after Init returned 0, and unInit uses that to decide whether
        // SDK teardown is needed.
        jobCheckIsReady = scope.launch {
            var deviceReady = false
            while (!deviceReady) {
                // The device is checked every 1.5 seconds. The loop has no attempt limit and ends
                // only when the device is ready or the job is cancelled.
                delay(1500L)
                val ready = getDeviceReady()
                if (ready) {
                    deviceReady = true
                }
            }
            delay(0)
            // If unInit cancelled the job while the last ready check ran, this throws
            // CancellationException, so isInit is not set after teardown.
            ensureActive()
            isInit = true
            delay(0)
            // Runs only after isInit is true, because getDeviceInfo and executeCmd refuse to work
            // before that.
            activeIsNeed()
        }
    }

    override suspend fun send(msg: UsbHandlerMsg) {
        actor.send(msg)
    }

    /**
     * Calls the SDK directly rather than through executeCmd, so the readiness poll can use it
     * while isInit is still false.
     */
    override fun getDeviceReady(): Boolean {
        val ready = StringBuffer()
        val resultReady = ralbeVioInterface.RalbeVio_Api_DeviceReady(ready)
        LoggerApp.debug(TAG, "device is ready: $ready, error code: $resultReady")
        // Ready only when the call returned 0 and the SDK wrote exactly "true". Any other text, or
        // a non-zero code, counts as not ready.
        return if (resultReady == 0) ready.toString() == "true" else false
    }

    /**
     * Called once per successful readiness wait. It reads the device's current client id and
     * re-activates the device only when it differs from this object's clientId.
     */
    private fun activeIsNeed() {
        LoggerApp.debug(TAG, "active device if needed")
        val deviceInfo = getDeviceInfo()
        LoggerApp.debug(TAG, "current device info: $deviceInfo")
        // If device info cannot be read, isInit is cleared again, so every guarded operation
        // refuses to run from then on.
        if (deviceInfo == null) {
            isInit = false
            return
        }

        // No client id configured, or the device already carries it: nothing to do. For example,
        // clientId "A" with device clientID "A" returns here.
        if (clientId == null || deviceInfo.clientId == clientId) {
            return
        }

        LoggerApp.debug(TAG, "activate device by client id: $clientId")
        if (!isInit) {
            LoggerApp.warn(
                TAG,
                "cannot active device, $ERROR_NOT_INIT_SDK_INFO"
            )
            return
        }
        // The device is reset before ActiveDevice is sent. The results of both commands are not
        // checked.
        executeCmd(CMD_RESET_DEVICE, TIMEOUT_CMD_RESET_DEVICE)

        executeCmd(
            CMD_ACTIVE_DEVICE,
            TIMEOUT_CMD_ACTIVE_DEVICE,
            params = JSONObject().apply {
                put("clientID", clientId)
            }
        )
    }

    /**
     * Builds DeviceInfo from the GetDeviceInfo response. A missing key, unparsable JSON or an
     * empty response throws inside the try and ends in null.
     */
    override fun getDeviceInfo(): DeviceInfo? {
        try {
            if (!isInit) {
                LoggerApp.warn(
                    TAG,
                    "cannot get device info, $ERROR_NOT_INIT_SDK_INFO"
                )
                return null
            }
            val result = executeCmd(CMD_GET_DEVICE_INFO, TIMEOUT_CMD_GET_DEVICE_INFO)
            if (result.isFailure) {
                return null
            }

            // If the command succeeded with an empty response, getOrNull is null. The !! then
            // throws, and the catch below turns that into null.
            val json = JSONObject(result.getOrNull()!!)
            val info = DeviceInfo(
                sn = json.getString("sn"),
                clientId = json.getString("clientID"),
                clientName = json.getString("clientName"),
                clientCheck = json.getString("clientCheck"),
                firmwareVersion = json.getString("firmware_version"),
                sdkVersion = json.getString("sdk_version"),
                modelVersion = json.getString("model_version"),
                onlineVersion = json.getString("online_version")
            )
            LoggerApp.debug(TAG, "RalbeVio device info: $info")

            return info
        } catch (e: Throwable) {
            LoggerApp.error(TAG, "error get device info", e)
        }
        return null
    }

    /**
     * Returns 0, 0 and "" for an empty name. A name whose last two segments are not numbers throws
     * NumberFormatException to the caller.
     */
    private fun parseDeviceInfo(deviceName: String): DeviceFD {
        // device name: /dev/bus/usb/002/004
        // busnum: 002
        // devnum: 004
        // usbfsName: /dev/bus/usb
        val info = if (TextUtils.isEmpty(deviceName)) null else deviceName.split("/").toTypedArray()

        return if (info != null) {
            // For example, "/dev/bus/usb/002/004" splits into ["", "dev", "bus", "usb", "002",
            // "004"], which gives busnum 2 and devnum 4.
            val busnum = info[info.size - 2].toInt()
            val devnum = info[info.size - 1].toInt()
            var usbfsName = ""
            // With the example's six parts, the loop appends parts 1 to 3 to the empty first part,
            // which gives "/dev/bus/usb".
            if (info.size > 2) {
                val sb = StringBuilder(info[0])
                for (i in 1 until info.size - 2) {
                    sb.append("/")
                        .append(info[i])
                }
                usbfsName = sb.toString()
            }
            DeviceFD(busnum, devnum, usbfsName)
        } else {
            DeviceFD(0, 0, "")
        }
    }

    private fun unInit() {
        // The readiness job is cancelled first. The SDK is torn down whenever its Init succeeded,
        // and isInit is cleared afterwards.
        jobCheckIsReady?.cancel()
        if (isInit || jobCheckIsReady != null) {
            val errorCode = ralbeVioInterface.RalbeVio_Api_UnInit()
            LoggerApp.debug(TAG, "un init SDK, error code: $errorCode")
            // Clearing the job reference makes a second unInit, for example from destroy after a
            // disconnect, take the "already uninit" branch and not call UnInit again.
            jobCheckIsReady = null
            isInit = false
        } else {
            LoggerApp.debug(TAG, "RalbeVio already uninit")
        }
    }

    /**
     * Reads the latest recognition result straight from the SDK, not through executeCmd.
     */
    fun recognize(): RalbeVioRecognizedData? {
        if (!isInit) {
            LoggerApp.warn(
                TAG,
                "cannot recognize, $ERROR_NOT_INIT_SDK_INFO"
            )
            return null
        }
        val id: StringBuffer = StringBuffer()
        val jsonData: StringBuffer = StringBuffer(2048)

        // The SDK fills the item id and the JSON text into the two buffers. The JSON buffer starts
        // with a capacity of 2048 characters.
        val code = ralbeVioInterface.RalbeVio_Api_GetRecognizedResult(id, jsonData)
        if (code == 0) {
            LoggerApp.debug(TAG, "recognize code: $code")
        } else {
            LoggerApp.error(TAG, "recognize error code: $code")
        }

        val itemId = id.toString()
        val json = jsonData.toString()
        // Returned even when the SDK code was non-zero, so the fields may be empty strings. The
        // code is only logged.
        return RalbeVioRecognizedData(itemId, json)
    }

    override fun resetDevice(): Boolean {
        return executeCmd(CMD_RESET_DEVICE, TIMEOUT_CMD_RESET_DEVICE).isSuccess
    }

    /**
     * Restores from a file on the device and records the product id list before and after the
     * restore for analytics. Returns true only when the status poll reaches 4.
     */
    override suspend fun restore(filePath: String): Boolean {
        if (!checkVersionSupportBackup()) return false
        // Old snapshot files are removed first, so an after-file left over from an earlier restore
        // cannot be paired with a new before-file.
        deleteAnalyticalFiles()
        createFileWithProducts(BEFORE_RESTORE_PRODUCTS_FILENAME)
        // The path goes into a JSON parameter. executeCmd unescapes the slashes before the request
        // is sent.
        val params = JSONObject().apply { put("filepath", filePath) }
        val restoreInProgress = executeCmd(CMD_RESTORE, TIMEOUT_CMD_RESTORE, params)
        if (restoreInProgress.isFailure) return false

        // Polls at most 360 times with 500 ms pauses, so at least about three minutes of waiting
        // before it gives up.
        for (i in 1..COUNT_OF_ATTEMPTS_EXECUTE_CMD) {
            delay(500)
            val result = executeCmd(
                CMD_GET_RESTORE_STATUS,
                TIMEOUT_CMD_GET_RESTORE_STATUS
            )
            if (result.isFailure) {
                LoggerApp.error(TAG, "Backup deployment error. isFailure")
                deleteAnalyticalFiles()
                return false
            }
            val resultJson = JSONObject(result.getOrNull()!!)
            val status = resultJson.getInt("Status")
            // Statuses 1 to 3 keep polling. Status 4 writes the after-restore list and succeeds.
            // Any other status deletes both snapshot files and fails.
            return when {
                status in 1..3 -> {
                    continue
                }

                status == 4 -> {
                    createFileWithProducts(AFTER_RESTORE_PRODUCTS_FILENAME)
                    true
                }

                else -> {
                    deleteAnalyticalFiles()
                    LoggerApp.error(TAG, "Backup deployment error. Status: ${resultJson.getInt("Status")}")
                    false
                }
            }
        }
        // Reached only when all attempts still reported statuses 1 to 3. The before-restore file
        // is kept in that case.
        return false
    }

    /**
     * Writes the current item id list as JSON into the cache file, replacing any older file. If
     * the list is null, Gson writes the text "null".
     */
    private fun createFileWithProducts(fileName: String) {
        try {
            val filepath = File(appContext.cacheDir, fileName)
            if (filepath.exists()) filepath.delete()
            val toJson = gson.toJson(getItemIdList())
            filepath.writeText(toJson)
        } catch (e: Exception) {
            LoggerApp.error(
                TAG,
                "Failed to write a file with a list of products for analytics ($fileName)"
            )
        }
    }

    private fun deleteAnalyticalFiles() {
        val beforeRestorePath = File(appContext.cacheDir, BEFORE_RESTORE_PRODUCTS_FILENAME)
        val afterRestorePath = File(appContext.cacheDir, AFTER_RESTORE_PRODUCTS_FILENAME)
        if (beforeRestorePath.exists()) beforeRestorePath.delete()
        if (afterRestorePath.exists()) afterRestorePath.delete()
    }

    /**
     * Compares the device firmware with 7.9.2 one part at a time. The first part that differs
     * decides the answer.
     */
    override fun checkVersionSupportBackup(): Boolean {
        // -1: lower than required, 1: higher than required, 0: equal
        fun checkVersion(numberOfVersion: Int, requiredNumberOfVersion: Int): Int = when {
            numberOfVersion < requiredNumberOfVersion -> -1
            numberOfVersion > requiredNumberOfVersion -> 1
            else -> 0
        }

        val deviceInfo = getDeviceInfo()
        if (deviceInfo != null) {
            // The version is read by position as integers, so it needs at least three numeric
            // parts separated by dots. Otherwise this throws.
            val split = deviceInfo.firmwareVersion.split(".")
            // backup is supported starting from firmware 7.9.2
            val checkVersionArray = arrayOf(7, 9, 2)
            // For example, "7.10.0" returns true at the second part, "7.9.1" returns false at the
            // third, and "7.9.2" leaves the loop and returns true.
            for (i in 0..2) {
                val result = checkVersion(numberOfVersion = split[i].toInt(), checkVersionArray[i])
                if (result == -1) {
                    return false
                } else if (result == 1) {
                    return true
                }
            }
            return true
        }
        // No readable device info, which includes a device that is not ready, counts as
        // unsupported.
        return false
    }

    /**
     * Gson maps the response onto ItemIDListContainer. Any failure, including malformed JSON, ends
     * in null.
     */
    override fun getItemIdList(): ItemIDListContainer? {
        try {
            if (!isInit) {
                LoggerApp.warn(
                    TAG,
                    "It is not possible to get a list of product IDs , $ERROR_NOT_INIT_SDK_INFO"
                )
                return null
            }
            val result = executeCmd(CMD_GET_ITEM_ID_LIST, TIMEOUT_CMD_GET_ITEM_ID_LIST)
            Log.e(TAG, "result = $result")
            if (result.isFailure) {
                return null
            }

            return result.getOrNull()?.let {
                gson.fromJson(
                    it,
                    ItemIDListContainer::class.java
                )
            }
        } catch (e: Throwable) {
            LoggerApp.error(TAG, "error getItemIdList", e)
        }
        return null
    }

    override fun registerItemId(itemId: String): RegisterItemResponse? {
        try {
            if (!isInit) {
                LoggerApp.warn(
                    TAG,
                    "It is not possible to register the product ID , $ERROR_NOT_INIT_SDK_INFO"
                )
                return null
            }
            // The device expects the id under the key "ItemID".
            val params = JSONObject().apply { put("ItemID", itemId) }
            val result = executeCmd(CMD_REGISTER_ITEM_ID, TIMEOUT_CMD_REGISTER_ITEM_ID, params)
            Log.e(TAG, "result = $result")
            if (result.isFailure) {
                return null
            }

            // An empty successful response gives null here, as a failed command does.
            return result.getOrNull()?.let {
                gson.fromJson(
                    it,
                    RegisterItemResponse::class.java
                )
            }
        } catch (e: Throwable) {
            LoggerApp.error(TAG, "error registerItemId", e)
        }
        return null
    }

    /**
     * Failures are only logged. Callers get no result to check.
     */
    override fun deleteRegisteredItemId(itemId: String) {
        try {
            if (!isInit) {
                LoggerApp.warn(
                    TAG,
                    "Failed to delete all registered product images , $ERROR_NOT_INIT_SDK_INFO"
                )
                return
            }
            val params = JSONObject().apply { put("ItemID", itemId) }
            val result = executeCmd(
                CMD_DELETE_REGISTERED_ITEM_ID,
                TIMEOUT_CMD_DELETE_REGISTERED_ITEM_ID,
                params
            )
            Log.e(TAG, "result = $result")
            if (result.isFailure) {
                LoggerApp.error(
                    TAG,
                    "error deleteRegisteredItemId. Failed to delete all registered product images"
                )
            }
            return
        } catch (e: Throwable) {
            LoggerApp.error(
                TAG,
                "error deleteRegisteredItemId. Failed to delete all registered product images. ",
                e
            )
        }
    }

    /**
     * Removes one image of an item. It uses the same timeout as deleting the whole item.
     */
    override fun deleteRegisteredItemIdPic(itemId: String, imageId: String) {
        try {
            if (!isInit) {
                LoggerApp.warn(
                    TAG,
                    "Failed to delete registered product image , $ERROR_NOT_INIT_SDK_INFO"
                )
                return
            }
            val params = JSONObject().apply {
                put("ItemID", itemId)
                put("ImageID", imageId)
            }
            val result = executeCmd(
                CMD_DELETE_REGISTERED_ITEM_ID_PIC,
                TIMEOUT_CMD_DELETE_REGISTERED_ITEM_ID,
                params
            )
            Log.e(TAG, "result = $result")
            if (result.isFailure) {
                LoggerApp.error(
                    TAG,
                    "error deleteRegisteredItemIdPic. Failed to delete registered product image"
                )
            }
            return
        } catch (e: Throwable) {
            LoggerApp.error(
                TAG,
                "error deleteRegisteredItemIdPic. Failed to delete registered product image. ",
                e
            )
        }
    }

    /**
     * Sends CommitRegisteredItemID for the item. Failures are only logged.
     */
    override fun commitRegisteredItemID(itemId: String) {
        try {
            if (!isInit) {
                LoggerApp.warn(TAG, "Failed to commit itemId , $ERROR_NOT_INIT_SDK_INFO")
                return
            }
            val params = JSONObject().apply { put("ItemID", itemId) }
            val result = executeCmd(
                CMD_COMMIT_REGISTERED_ITEM_ID_PIC,
                TIMEOUT_CMD_COMMIT_REGISTERED_ITEM_ID_PIC,
                params
            )
            Log.e(TAG, "result = $result")
            if (result.isFailure) {
                LoggerApp.error(TAG, "error commitRegisteredItemID. Failed to commit itemId ")
            }
            return
        } catch (e: Throwable) {
            LoggerApp.error(TAG, "error commitRegisteredItemID. Failed to commit itemId. ", e)
        }
    }

    /**
     * Uses the RegisterItemID timeout.
     */
    override fun getRegisteredItemIDList(): RegisteredItemIDList? {
        try {
            if (!isInit) {
                LoggerApp.warn(TAG, "It is not possible. getRegisteredItemIDList , $ERROR_NOT_INIT_SDK_INFO")
                return null
            }
            val result = executeCmd(
                CMD_GET_REGISTERED_ITEM_ID_LIST,
                TIMEOUT_CMD_REGISTER_ITEM_ID
            )
            if (result.isFailure) {
                return null
            }
            Log.e(TAG, "result = $result")
            return result.getOrNull()?.let {
                gson.fromJson(
                    it,
                    RegisteredItemIDList::class.java
                )
            }
        } catch (e: Throwable) {
            LoggerApp.error(TAG, "error getRegisteredItemIDList", e)
        }
        return null
    }

    /**
     * On success the Result carries the file path the device reports. Every other outcome is a
     * failure with a message.
     */
    override suspend fun backup(destinationDir: String): Result<String> {
        if (!checkVersionSupportBackup()) return Result.failure<String>(IllegalStateException("Current version not support"))

        val params = JSONObject().apply {
            // The device is always sent a path ending in a slash: "/data/backup" becomes
            // "/data/backup/".
            put("path", if (destinationDir.endsWith('/')) destinationDir else "$destinationDir/")
            put("module", "sync")
        }
        val startBackupResult = executeCmd(CMD_BACKUP, TIMEOUT_CMD_BACKUP, params)
        if (!startBackupResult.isSuccess) {
            LoggerApp.error(TAG,"Failure execution! result: ${startBackupResult.getOrNull()}\nerror: ${startBackupResult.exceptionOrNull()}")
            return Result.failure(IllegalStateException("error get backup"))
        }

        // Same polling budget as restore: 360 status checks, each after a 500 ms pause.
        for (i in 1..COUNT_OF_ATTEMPTS_EXECUTE_CMD) {
            delay(500)
            val getBackupStatusResult =
                executeCmd(CMD_GET_BACKUP_STATUS, TIMEOUT_CMD_GET_BACKUP_STATUS)
            if (getBackupStatusResult.isFailure) {
                LoggerApp.error(TAG,"Backup deployment error. isFailure. cannot get status")
                return Result.failure(IllegalStateException("cannot get status"))
            }

            val resultJson = JSONObject(getBackupStatusResult.getOrNull()!!)
            // An unknown status code maps to null and falls to the illegal-state failure below.
            val backupStatusTypeByCode = BackupStatusType.getByCode(resultJson.getInt("Status"))
            when (backupStatusTypeByCode) {
                BackupStatusType.GeneratingData, BackupStatusType.TransmittingData -> {
                    if (i <= COUNT_OF_ATTEMPTS_EXECUTE_CMD) continue
                    else return Result.failure((IllegalStateException("error get backup")))
                }

                // Status code 3 means the backup is complete, and "filepath" must be present or
                // getString throws to the caller.
                BackupStatusType.DataBackupComplete -> {
                    val filePath = resultJson.getString("filepath")
                    return Result.success(filePath)
                }

                // This outcome gets its own failure, with the enum name as the exception message.
                BackupStatusType.NoRecognizeCatalogLocally -> {
                    return Result.failure(Exception(BackupStatusType.NoRecognizeCatalogLocally.toString()))
                }

                else -> {}
            }
            // NoBackupTask, TransmittingFail, DataGenerationFail and unknown codes all end here on
            // the first poll that reports them.
            LoggerApp.error(TAG, "Illegal state! ${resultJson.getInt("Status")}")
            LoggerApp.error(TAG, "Illegal state! $resultJson")
            return Result.failure(IllegalStateException("error get backup"))
        }
        return Result.failure(IllegalStateException("error get backup"))
    }

    /**
     * Calls the SDK's generic exec with a result buffer of the given capacity.
     */
    private fun getExec(cmd: String, bufferSize: Int, timeout: Int): Result<String?> {
        val result = StringBuffer(bufferSize)
        val resultCode = ralbeVioInterface.RalbeVio_Api_Exec(cmd, result, timeout)
        LoggerApp.debug(TAG, "code RalbeVio_Api_Exec: $resultCode")
        val resultStr = result.toString()
        return if (resultCode == 0) {
            // A zero code with an empty buffer gives success holding null. Callers must allow for
            // that before parsing.
            Result.success(resultStr.ifEmpty { null })
        } else {
            Result.failure(IllegalStateException("Not zero return code ($resultCode), for cmd: $cmd"))
        }
    }

    /**
     * Tears down the SDK before the inherited destroy is run with the connector actor.
     */
    override suspend fun destroy() {
        LoggerApp.debug(TAG, "destroy RalbeVio device")
        unInit()
        destroy(usbConnectorActor)
    }

    /**
     * Default buffer capacity is 1024 * 200 = 204800 characters. getImage asks for more.
     */
    private fun executeCmd(
        cmd: String,
        timeout: Int,
        params: JSONObject? = null,
        bufferSize: Int = 1024 * 200
    ): Result<String?> {
        try {
            // Every command goes through this check, so nothing reaches the SDK before the
            // readiness wait has finished.
            if (!isInit) {
                LoggerApp.error(TAG, "can't execute cmd $cmd, $ERROR_NOT_INIT_SDK_INFO")
                return Result.failure(IllegalStateException("Device is not init"))
            }
            // For example, RegisterItemID with id "42" becomes
            // {"method":"RegisterItemID","parameters":{"ItemID":"42"}}. Without params, the
            // "parameters" key is left out.
            val json = JSONObject().apply {
                put("method", cmd)
                params?.let { put("parameters", it) }
            }
            val strCmd = json.toString()
            // Android's org.json escapes "/" as "\/" in toString, and this turns it back, so paths
            // reach the device as plain slashes.
            val escaped = strCmd.replace("\\/", "/")
            return getExec(escaped, bufferSize, timeout)
        } catch (e: Throwable) {
            LoggerApp.error(TAG, "error execute cmd $cmd", e)
            // Exceptions become a failed Result, so callers only see Result values and never a
            // throw from here.
            return Result.failure(e)
        }
    }

    /**
     * Sends a report for one recognised item directly through the SDK. The result code is only
     * logged.
     */
    fun reportWithName(sid: String, itemId: String, weight: Double, inTop: Boolean, itemName: String) {
        if (!isInit) {
            LoggerApp.warn(TAG, "cannot report with name, $ERROR_NOT_INIT_SDK_INFO")
            return
        }
        // Numbers and flags are passed as text: weight 1.5 becomes "1.5" and inTop true becomes
        // "true".
        val resultCode = ralbeVioInterface.RalbeVio_Api_UploadReportWithName(
            sid,
            itemId,
            weight.toString(),
            inTop.toString(),
            itemName
        )

        if (resultCode == 0) {
            LoggerApp.debug(TAG, "ReportWithName code: $resultCode; sid=$sid; itemId=$itemId; weight=$weight inTop=$inTop")
        } else {
            LoggerApp.error(TAG, "ReportWithName error code: $resultCode")
        }
    }

    override fun getCalibration(): CalibrationData? {
        LoggerApp.debug(TAG, "get calibration")
        val result = executeCmd(CMD_GET_CALIBRATION, TIMEOUT_CMD_GET_CALIBRATION)
        // Parses the GetCalib response into CalibrationData. A failed command gives null.
        return if (result.isSuccess) getCalibrationDataFromJson(JSONObject(result.getOrNull()!!)) else null
    }

    /**
     * Sends height, left, top and width as JSON parameters. True only when the command succeeds.
     */
    override fun setCalibration(calibrationData: CalibrationData): Boolean {
        LoggerApp.debug(TAG, "set calibration $calibrationData")
        try {
            val params = JSONObject().apply {
                put(KEY_HEIGHT, calibrationData.height)
                put(KEY_LEFT, calibrationData.left)
                put(KEY_TOP, calibrationData.top)
                put(KEY_WIDTH, calibrationData.width)
            }
            return executeCmd(CMD_SET_CALIBRATION, TIMEOUT_CMD_SET_CALIBRATION, params).isSuccess
        } catch (e: Throwable) {
            LoggerApp.error(TAG, "error set calibration $calibrationData", e)
            return false
        }
    }

    /**
     * Asks the device to calibrate itself and parses the returned values the same way as
     * getCalibration.
     */
    override fun autoCalibrate(): CalibrationData? {
        val result = executeCmd(CMD_AUTO_CALIBRATION, TIMEOUT_CMD_AUTO_CALIBRATION)
        return if (result.isSuccess) getCalibrationDataFromJson(JSONObject(result.getOrNull()!!)) else null
    }

    override suspend fun getImage(): Bitmap? {
        // The command runs on Dispatchers.IO and is awaited, so the caller suspends instead of
        // blocking on the long timeout.
        return scope.async(Dispatchers.IO) {
            try {
                val result = executeCmd(
                    CMD_GET_IMAGE,
                    TIMEOUT_CMD_GET_IMAGE,
                    bufferSize = 1024 * 1000
                )
                if (result.isFailure) {
                    return@async null
                }
                val json = JSONObject(result.getOrNull()!!)
                // The image comes as base64 text under "Image". A missing key or bad data is
                // caught below and gives null.
                val base64 = json.getString(KEY_IMAGE)
                parseStringBase64ToBitmap(base64)
            } catch (e: Throwable) {
                LoggerApp.error(TAG, "error get image", e)
                return@async null
            }
        }.await()
    }

    /**
     * Each value is read with getString and then parsed as an integer, so both "10" and 10 in the
     * JSON give 10. A missing key gives -1.
     */
    private fun getCalibrationDataFromJson(json: JSONObject): CalibrationData {
        val height = if (json.has(KEY_HEIGHT)) json.getString(KEY_HEIGHT).toInt() else -1
        val left = if (json.has(KEY_LEFT)) json.getString(KEY_LEFT).toInt() else -1
        val top = if (json.has(KEY_TOP)) json.getString(KEY_TOP).toInt() else -1
        val width = if (json.has(KEY_WIDTH)) json.getString(KEY_WIDTH).toInt() else -1
        return CalibrationData(
            top = top,
            left = left,
            width = width,
            height = height
        )
    }

    /**
     * Maps "Status" to TypeUpdate without regard to case. An unknown status, an empty response or
     * a failed command gives null.
     */
    override fun checkUpdate(): UpdateData? {
        val result = executeCmd(CMD_CHECK_UPDATE, TIMEOUT_CMD_CHECK_UPDATE)
        val response = result.getOrNull()
        if (response != null) {
            val json = JSONObject(response)
            val status = json.getString("Status")
            val typeUpdate = TypeUpdate.getByName(status) ?: return null
            return UpdateData(
                updateVersion = json.getString("Version"),
                typeUpdate = typeUpdate
            )
        }
        return null
    }

    override fun downloadFirmware(): Boolean {
        val result = executeCmd(CMD_DOWNLOAD_FIRMWARE, TIMEOUT_CMD_DOWNLOAD_FIRMWARE)
        return result.isSuccess
    }

    override fun cancelDownload(): Boolean {
        val result = executeCmd(CMD_CANCEL_DOWNLOAD_FIRMWARE, TIMEOUT_CMD_CANCEL_DOWNLOAD)
        return result.isSuccess
    }

    /**
     * Returns the downloaded and total lengths along with the parsed status. An unknown status
     * gives null.
     */
    override fun downloadProgress(): DownloadData? {
        val result = executeCmd(CMD_DOWNLOAD_PROGRESS, TIMEOUT_CMD_DOWNLOAD_PROGRESS)
        val response = result.getOrNull()
        if (response != null) {
            val json = JSONObject(response)
            val status = json.getString("Status")
            val typeDownload = TypeDownload.getByName(status) ?: return null
            return DownloadData(
                downloaded = json.getInt("DownloadedLength"),
                total = json.getInt("TotalLength"),
                type = typeDownload
            )
        }
        return null
    }

    /**
     * Goes straight to the SDK instead of executeCmd, so it does not consult isInit. The progress
     * listener does nothing, and only code 0 counts as success.
     */
    override fun updateFirmware(): Boolean {
        var result = ralbeVioInterface.RalbeVio_Api_UpdateFirmware(
            RalbeVioInterface.IFirmwareUpdateListener { }, TIMEOUT_CMD_UPDATE_FIRMWARE
        )

        if (result == 0) {
            LoggerApp.debug(TAG, "UpdateFirmware: Firmware update, please wait patiently!")
        } else {
            LoggerApp.error(TAG, "UpdateFirmware: Error=$result")
        }

        return result == 0
    }

    /**
     * Holds the values SetFD needs that are taken from the device name: the bus number, the device
     * number and the usbfs root path.
     */
    private class DeviceFD(
        val busnum: Int,
        val devnum: Int,
        val usbfsName: String
    )

    companion object {
        /**
         * Gson maps fields by the names in @SerializedName, which are the device's JSON keys.
         */
        data class ItemIDListContainer(
            @SerializedName("ItemIDList") val itemIDList: List<String>
        )

        /**
         * Response of RegisterItemID. All four fields come from the device's JSON keys.
         */
        data class RegisterItemResponse(
            @SerializedName("ImageCount") val imageCount: Int,
            @SerializedName("ImageID") val imageID: String,
            @SerializedName("ImageMD5") val imageMD5: String,
            @SerializedName("Image") val image: String
        )

        /**
         * Defaults to an empty list when built directly. Values come from JSON when parsed by
         * Gson.
         */
        data class RegisteredItemIDList(
            @SerializedName("RegisteredItemIDList") var registeredItemIDList: java.util.ArrayList<RegisteredItem> = ArrayList()
        )

        /**
         * Every field is nullable with a default, so entries missing keys still parse.
         */
        data class RegisteredItem(
            @SerializedName("ImageCount") var imageCount: Int? = null,
            @SerializedName("ImageList") var imageList: java.util.ArrayList<String>? = null,
            @SerializedName("ItemID") var itemID: String? = null
        )

        /**
         * Pairs an image id with its item id.
         */
        data class RecognitionItemImage(
            val imageId: String,
            val itemId: String,
        )

        data class UpdateData(
            val updateVersion: String,
            val typeUpdate: TypeUpdate,
        )

        data class DownloadData(
            val downloaded: Int,
            val total: Int,
            val type: TypeDownload,
        )

        /**
         * Only sn and the client fields are nullable. getDeviceInfo fills all eight from
         * getString.
         */
        data class DeviceInfo(
            val sn: String?,
            val clientId: String?,
            val clientName: String?,
            val clientCheck: String?,
            val firmwareVersion: String,
            val sdkVersion: String,
            val modelVersion: String,
            val onlineVersion: String
        )

        /**
         * Values of the CheckUpdate "Status" field.
         */
        enum class TypeUpdate {
            Recommended,
            Newest,
            Important;

            companion object {
                /**
                 * Both sides are lowercased with the default locale, so "IMPORTANT" and
                 * "important" both give Important. No match gives null.
                 */
                fun getByName(name: String): TypeUpdate? {
                    val lowerName = name.lowercase(Locale.getDefault())
                    return values().firstOrNull { it.name.lowercase(Locale.getDefault()) == lowerName }
                }
            }
        }

        /**
         * Values of the DownloadProgress "Status" field, matched by name the same way as
         * TypeUpdate.
         */
        enum class TypeDownload {
            Downloading,
            Extracting,
            Ready;

            companion object {
                fun getByName(name: String): TypeDownload? {
                    val lowerName = name.lowercase(Locale.getDefault())
                    return values().firstOrNull { it.name.lowercase(Locale.getDefault()) == lowerName }
                }
            }
        }

        @Suppress("SpellCheckingInspection")
        enum class BackupStatusType(val code: Int) {
            NoBackupTask(0),
            GeneratingData(1),
            TransmittingData(2),
            DataBackupComplete(3),
            NoRecognizeCatalogLocally(4),
            TransmittingFail(5),
            DataGenerationFail(6);

            companion object {
                fun getByName(name: String): BackupStatusType? {
                    val lowerName = name.lowercase(Locale.getDefault())
                    return values().firstOrNull { it.name.lowercase(Locale.getDefault()) == lowerName }
                }

                /**
                 * Returns null for a code with no constant, for example 7.
                 */
                fun getByCode(code: Int): BackupStatusType? {
                    return values().firstOrNull { it.code == code }
                }
            }
        }

        private const val TAG = "RalbeVioDevice"
        private const val ERROR_NOT_INIT_SDK_INFO =
            "sdk is not initialized may be camera is not connected"

        private const val CMD_ACTIVE_DEVICE = "ActiveDevice"
        private const val CMD_RESET_DEVICE = "ResetDevice"
        private const val CMD_CHECK_UPDATE = "CheckUpdate"
        private const val CMD_GET_ITEM_ID_LIST = "GetItemIDList"
        private const val CMD_REGISTER_ITEM_ID = "RegisterItemID"
        private const val CMD_DELETE_REGISTERED_ITEM_ID = "DeleteRegisteredItemID"
        private const val CMD_DELETE_REGISTERED_ITEM_ID_PIC = "DeleteRegisteredItemIDPic"
        private const val CMD_COMMIT_REGISTERED_ITEM_ID_PIC = "CommitRegisteredItemID"
        private const val CMD_GET_REGISTERED_ITEM_ID_LIST = "GetRegisteredItemIDList"
        private const val CMD_GET_DEVICE_INFO = "GetDeviceInfo"
        private const val CMD_DOWNLOAD_FIRMWARE = "DownloadFirmware"
        private const val CMD_CANCEL_DOWNLOAD_FIRMWARE = "CancelDownload"
        private const val CMD_BACKUP = "Backup"
        private const val CMD_GET_BACKUP_STATUS = "GetBackupStatus"
        private const val CMD_RESTORE = "Restore"
        private const val CMD_GET_RESTORE_STATUS = "GetRestoreStatus"
        private const val CMD_GET_IMAGE = "GetImage"
        private const val CMD_SET_CALIBRATION = "SetCalib"
        private const val CMD_GET_CALIBRATION = "GetCalib"
        private const val CMD_AUTO_CALIBRATION = "AutoCalib"
        private const val CMD_DOWNLOAD_PROGRESS = "DownloadProgress"

        private const val TIMEOUT_CMD_ACTIVE_DEVICE = 2_000
        private const val TIMEOUT_CMD_RESET_DEVICE = 5_000
        private const val TIMEOUT_CMD_CHECK_UPDATE = 20_000
        private const val TIMEOUT_CMD_GET_ITEM_ID_LIST = 5_000
        private const val TIMEOUT_CMD_REGISTER_ITEM_ID = 13_000
        private const val TIMEOUT_CMD_DELETE_REGISTERED_ITEM_ID = 2_000
        private const val TIMEOUT_CMD_COMMIT_REGISTERED_ITEM_ID_PIC = 5_000
        private const val TIMEOUT_CMD_GET_DEVICE_INFO = 20_000
        private const val TIMEOUT_CMD_DOWNLOAD_FIRMWARE = 20_000
        private const val TIMEOUT_CMD_CANCEL_DOWNLOAD = 2_000
        private const val TIMEOUT_CMD_BACKUP = 4_000
        private const val TIMEOUT_CMD_GET_BACKUP_STATUS = 2_000
        private const val TIMEOUT_CMD_RESTORE = 4_000
        private const val TIMEOUT_CMD_GET_RESTORE_STATUS = 2_000
        private const val TIMEOUT_CMD_GET_IMAGE = 13_000
        private const val TIMEOUT_CMD_UPDATE_FIRMWARE = 600_000
        private const val TIMEOUT_CMD_SET_CALIBRATION = 2_000
        private const val TIMEOUT_CMD_GET_CALIBRATION = 2_000
        private const val TIMEOUT_CMD_AUTO_CALIBRATION = 2_000
        private const val TIMEOUT_CMD_DOWNLOAD_PROGRESS = 20_000
        /**
         * Shared by backup and restore as their maximum number of status polls.
         */
        private const val COUNT_OF_ATTEMPTS_EXECUTE_CMD = 360

        private const val KEY_HEIGHT = "height"
        private const val KEY_LEFT = "left"
        private const val KEY_TOP = "top"
        private const val KEY_WIDTH = "width"
        private const val KEY_IMAGE = "Image"

        /**
         * Public names of the cache files that restore writes and deletes.
         */
        const val BEFORE_RESTORE_PRODUCTS_FILENAME = "beforeRestoreProducts.json"
        const val AFTER_RESTORE_PRODUCTS_FILENAME = "afterRestoreProducts.json"

        /**
         * Decodes base64 text into a mutable Bitmap.
         */
        fun parseStringBase64ToBitmap(data: String): Bitmap? {
            // Base64.DEFAULT accepts line breaks in the text. Invalid base64 throws
            // IllegalArgumentException.
            val encodeByte = Base64.decode(data, Base64.DEFAULT)
            val options = BitmapFactory.Options().apply {
                inMutable = true
            }
            // BitmapFactory returns null when the bytes are not a decodable image.
            return BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.size, options)
        }
    }
}
