/*
 * Drives a USB-attached recognition camera through the native RalbeVio SDK and offers recognition,
 * item registration, calibration, backup, restore and firmware update to the rest of the scale
 * service. USB events arrive as UsbHandlerMsg values on a single actor coroutine, which opens or
 * closes the SDK under initMutex. Opening binds the USB file descriptor and calls Api_Init, then a
 * background job polls readiness; that job alone sets isInit to true and then activates the device
 * for clientId if needed. Most device operations go through executeCmd, which wraps a method name
 * and optional parameters into a JSON request for Api_Exec, returns a Result holding the SDK's
 * text reply, and refuses to run while isInit is false. Backup and restore start a command and
 * then poll a status command every 500 ms for at most COUNT_OF_ATTEMPTS_EXECUTE_CMD rounds.
 */
package ru.obmenia.scales.service.main.predict.visionAI.sdkDevice

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import com.google.gson.Gson
import com.ralbevio.RalbeVioInterface
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray
import org.json.JSONObject
import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.hardware.connection.usb.IUsbConnectorListenerActor
import ru.obmenia.scales.service.hardware.connection.usb.UsbHandlerMsg
import ru.obmenia.scales.service.hardware.connection.usb.UsbInfoVidPid
import ru.obmenia.scales.service.main.predict.visionAI.AutonomousFirmwareUpdater
import ru.obmenia.scales.service.main.predict.visionAI.BackupStatusType
import ru.obmenia.scales.service.main.predict.visionAI.IVisionAIDevice
import ru.obmenia.scales.service.main.predict.visionAI.model.CalibrationData
import ru.obmenia.scales.service.main.predict.visionAI.model.ItemIDListContainer
import ru.obmenia.scales.service.main.predict.visionAI.model.RegisterItemResponse
import ru.obmenia.scales.service.main.predict.visionAI.model.RegisteredItemIDList
import ru.obmenia.scales.service.main.predict.visionAI.model.VisionAIDeviceInfo
import ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.model.RecognitionData
import ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.model.RecognitionItem
import ru.obmenia.scales.service.util.extensions.toast

/**
 * clientId, when non-null, is the client the device is activated for after initialisation.
 * factoryName and productName are passed unchanged to Api_Init.
 */
class VisionAiSdkDevice(
    private val appContext: Context,
    private val clientId: String?,
    private val factoryName: String,
    private val productName: String,
    private val usbConnectorActor: IUsbConnectorListenerActor,
    private val gson: Gson
) : IVisionAIDevice, AutonomousFirmwareUpdater {

    /**
     * Becomes true only at the end of the readiness poll in initDevice. It becomes false in
     * unInit, or when activeIsNeed cannot read device info. Commands sent through executeCmd are
     * refused while it is false.
     */
    override var isInit: Boolean = false
    private val visionAiInterface = RalbeVioInterface()
    private val scope = CustomCoroutineScope()
    /**
     * Readiness poll started by a successful Api_Init. unInit treats an active poll like an
     * initialised SDK so that it can cancel it.
     */
    private var jobCheckIsReady: Job? = null
    /**
     * Shared by the actor and reInitDevice so that initDevice and unInit never run at the same
     * time.
     */
    private val initMutex = Mutex()

    /**
     * Last device and connection that got past Api_SetFD in initDevice, kept so reInitDevice can
     * reopen them. Both are cleared in destroy.
     */
    private var usbDevice: UsbDevice? = null
    private var connection: UsbDeviceConnection? = null

    /**
     * Handles USB messages one at a time in arrival order, so an open and a disconnect delivered
     * through send cannot overlap each other.
     */
    private val actor = scope.actor<UsbHandlerMsg> {
        for (msg in channel) {
            when (msg) {
                is UsbHandlerMsg.DisconnectedDeviceMsg -> {
                    // Takes the lock because reInitDevice may be re-opening the device from
                    // another coroutine at the same moment.
                    initMutex.withLock { unInit() }
                }

                is UsbHandlerMsg.OpenedDeviceMsg -> {
                    initMutex.withLock {
                        // The SDK's root path is the app's cache directory, the same root that
                        // reInitDevice passes.
                        initDevice(msg.usbDevice, msg.connection, appContext.applicationContext.cacheDir.absolutePath)
                    }
                }

                is UsbHandlerMsg.GetInfoDeviceMsg -> {
                    // Completes the request with the vendor and product IDs the SDK itself
                    // reports. There is no isInit check here, so this answers even when no device
                    // is open.
                    msg.result.complete(
                        UsbInfoVidPid(
                            productId = visionAiInterface.RalbeVio_Api_Pid(),
                            vendorId = visionAiInterface.RalbeVio_Api_Vid()
                        )
                    )
                }
            }
        }
    }

    init {
        LoggerApp.debug(TAG, "init VisionAIInitialDevice")
        // Runs in a coroutine, so construction returns before init(usbConnectorActor) has
        // completed.
        scope.launch {
            init(usbConnectorActor)
        }
    }

    /**
     * Entry point for the USB layer. Messages are queued to the actor and handled in order.
     */
    override suspend fun send(msg: UsbHandlerMsg) {
        actor.send(msg)
    }

    /**
     * Does nothing if isInit is already true. The steps must run in this order: Api_SetFD binds
     * the opened USB connection, Api_Init starts the SDK, and only then can readiness be polled.
     */
    private fun initDevice(usbDevice: UsbDevice, connection: UsbDeviceConnection, rootPath: String) {
        LoggerApp.debug(TAG, "init device ${UsbInfoVidPid.from(usbDevice)}")
        if (isInit) {
            LoggerApp.debug(TAG, "device already init")
            return
        }

        // Bus and device numbers come from the device path; for example, /dev/bus/usb/001/002
        // gives bus 1 and device 2.
        val deviceFD = parseDeviceInfo(usbDevice.deviceName)
        var res = visionAiInterface.RalbeVio_Api_SetFD(
            usbDevice.vendorId,
            usbDevice.productId,
            connection.fileDescriptor,
            deviceFD.busNum,
            deviceFD.devNum,
            deviceFD.usbFsName
        )
        // A SetFD failure returns before the device and connection are cached, so reInitDevice has
        // nothing to retry with.
        if (res != 0) {
            LoggerApp.error(TAG, "api call Api_SetFD result: $res")
            return
        }
        LoggerApp.debug(TAG, "api call Api_SetFD result: $res")

        res = visionAiInterface.RalbeVio_Api_Init(factoryName, productName, rootPath)
        // Blocks the calling thread for five seconds whatever Api_Init returned; here that thread
        // is the actor or the reInitDevice coroutine.
        Thread.sleep(5000)

        if (res != 0) {
            LoggerApp.error(TAG, "api call Api_Init result: $res")
        } else {
            LoggerApp.debug(TAG, "api call Api_Init result: $res")
            // Polls every 1.5 s, with no upper limit, until getDeviceReady returns true. The loop
            // ends earlier only if unInit cancels the job during a delay.
            jobCheckIsReady = scope.launch(Dispatchers.IO) {
                delay(1500)
                while (!getDeviceReady()) {
                    delay(1500)
                }
                delay(0)
                // isInit must be set before activeIsNeed runs, because getDeviceInfo and
                // executeCmd refuse to work while it is false.
                isInit = true
                delay(0)
                activeIsNeed()
            }
        }

        // Cached even when Api_Init failed, so that a later reInitDevice can try again with the
        // same connection.
        this.usbDevice = usbDevice
        this.connection = connection
    }

    /**
     * Returns at once and does the work in a launched coroutine. The re-init holds initMutex, so
     * it waits behind any open or disconnect the actor is handling.
     */
    private fun reInitDevice() {
        LoggerApp.warn(TAG, "reInitDevice")
        try {
            scope.launch {
                initMutex.withLock {
                    // There is nothing to reopen until initDevice has passed SetFD at least once,
                    // or after destroy has cleared the cache.
                    if (usbDevice == null || connection == null) {
                        LoggerApp.warn(TAG, "Cannot re-init: no cached device/connection")
                        return@launch
                    }

                    // initDevice returns early while isInit is true, so the SDK is un-initialised
                    // first. The code then waits one second before binding the connection again.
                    if (isInit) {
                        unInit()
                    }

                    delay(1000)

                    initDevice(usbDevice!!, connection!!, appContext.cacheDir.absolutePath)
                }
            }
        } catch (e: Exception) {
            LoggerApp.error(TAG, "error with reinitialization device: ${e.message}")
        }
    }

    /**
     * The SDK writes its answer as text into the buffer. Only return code 0 together with the
     * exact text true counts as ready, so an error code, false or empty text all give false.
     */
    override suspend fun getDeviceReady(): Boolean {
        val isReady = StringBuffer()
        val res = visionAiInterface.RalbeVio_Api_DeviceReady(isReady)
        LoggerApp.debug(TAG, "device is ready: $isReady, error code: $res")
        return res == 0 && isReady.toString() == "true"
    }

    /**
     * Called from the readiness poll right after isInit becomes true. If device info cannot be
     * read, isInit goes back to false, so the native SDK stays up but every executeCmd is refused.
     * When clientId is set and differs from the device's, the device is reset and then activated
     * with that clientId. The Results of both commands are ignored, so activation is attempted
     * once per initialisation.
     */
    private fun activeIsNeed() {
        LoggerApp.debug(TAG, "active device if needed")
        val info = getDeviceInfo()
        LoggerApp.debug(TAG, "current device info: $info")
        if (info == null) {
            isInit = false
            return
        }

        if (clientId != null && info.clientId != clientId) {
            LoggerApp.debug(TAG, "activate device by client id: $clientId")
            if (!isInit) {
                LoggerApp.warn(TAG, "cannot active device, $ERROR_NOT_INIT_SDK_INFO")
                return
            }
            executeCmd(CMD_RESET_DEVICE, TIMEOUT_CMD_RESET_DEVICE)
            val params = JSONObject().apply {
                put("clientID", clientId)
            }
            executeCmd(CMD_ACTIVE_DEVICE, TIMEOUT_CMD_ACTIVE_DEVICE, params)
        }
    }

    /**
     * Returns null when the SDK is not initialised, when the command fails, when any of the eight
     * keys is missing, or when the reply is empty. An empty successful reply reaches the !! below,
     * and the resulting exception is caught like any other.
     */
    override fun getDeviceInfo(): VisionAIDeviceInfo? {
        try {
            if (!isInit) {
                LoggerApp.warn(TAG, "cannot get device info, $ERROR_NOT_INIT_SDK_INFO")
                return null
            }

            val result = executeCmd(CMD_GET_DEVICE_INFO, TIMEOUT_CMD_GET_DEVICE_INFO)
            if (result.isFailure) return null

            val jo = JSONObject(result.getOrNull()!!)
            val clientCheck = jo.getString("clientCheck")
            val clientId = jo.getString("clientID")
            val clientName = jo.getString("clientName")
            val firmwareVersion = jo.getString("firmware_version")
            val modelVersion = jo.getString("model_version")
            val onlineVersion = jo.getString("online_version")
            val sdkVersion = jo.getString("sdk_version")
            val sn = jo.getString("sn")

            return VisionAIDeviceInfo(
                sn = sn,
                clientId = clientId,
                clientName = clientName,
                clientCheck = clientCheck,
                firmwareVersion = firmwareVersion,
                sdkVersion = sdkVersion,
                modelVersion = modelVersion,
                onlineVersion = onlineVersion
            ).also { LoggerApp.debug(TAG, "VisionAI device info: $it") }
        } catch (e: Throwable) {
            LoggerApp.error(TAG, "error get device info", e)
            return null
        }
    }

    /**
     * Splits the path on '/'. The last two parts are the device and bus numbers, and everything
     * before them is rejoined as the usbfs root. For example, /dev/bus/usb/001/002 splits into
     * empty, dev, bus, usb, 001 and 002, giving bus 1, device 2 and root /dev/bus/usb. An empty
     * name gives 0, 0 and an empty root.
     */
    private fun parseDeviceInfo(deviceName: String): DeviceFD {
        val deviceInfoList = if (!TextUtils.isEmpty(deviceName)) deviceName.split("/") else null
        val busNum: Int
        val devNum: Int
        var usbFsName = ""
        if (deviceInfoList != null) {
            busNum = deviceInfoList[deviceInfoList.size - 2].toInt()
            devNum = deviceInfoList[deviceInfoList.size - 1].toInt()
            if (deviceInfoList.size > 2) {
                val sb = StringBuilder(deviceInfoList[0])
                // Starts at index 1 because index 0 is already in the builder. In the example,
                // index 0 is the empty part before the leading slash, so the rebuilt root keeps
                // that slash.
                for (index in 1 until deviceInfoList.size - 2) {
                    sb.append("/").append(deviceInfoList[index])
                }
                usbFsName = sb.toString()
            }
        } else {
            busNum = 0
            devNum = 0
        }
        return DeviceFD(busNum, devNum, usbFsName)
    }

    /**
     * The SDK is un-initialised only while isInit is true or the readiness poll is still running.
     * Otherwise this only logs.
     */
    private fun unInit() {
        if (isInit || jobCheckIsReady?.isActive == true) {
            val res = visionAiInterface.RalbeVio_Api_UnInit()
            LoggerApp.debug(TAG, "un init SDK, error code: $res")
            // Cancelling the poll stops it at its next delay, so it cannot set isInit back to true
            // after this un-init.
            jobCheckIsReady?.cancel()
            isInit = false
        } else {
            LoggerApp.debug(TAG, "VisionAI already uninitialized")
        }
    }

    /**
     * Returns null when the SDK is not initialised, or when the SDK reports an error and the
     * result buffer is empty. The SDK fills a session id and a JSON array. Element 0 is skipped
     * and each later element is read as [itemId, score]. For example, [[...], ["12","0.87"],
     * ["","0.5"], ["7","n/a"]] gives item 12 with score 0.87 and item 7 with 1.0, and drops the
     * entry with the empty id.
     */
    override suspend fun recognize(): RecognitionData? {
        if (!isInit) {
            LoggerApp.warn(TAG, "cannot recognize, $ERROR_NOT_INIT_SDK_INFO")
            return null
        }

        val snoBuilder = StringBuffer()
        val resultBuilder = StringBuffer(2048)
        val code = visionAiInterface.RalbeVio_Api_GetRecognizedResult(snoBuilder, resultBuilder)
        if (code == 0) {
            LoggerApp.debug(TAG, "recognize code: $code")
        } else {
            LoggerApp.error(TAG, "recognize error code: $code")
            // These codes are treated as loss of camera signal. The user is shown a toast and the
            // SDK is re-initialised in the background, while this call still goes on to parse any
            // non-empty result buffer.
            if(code==-6113 || code == -6070 || code == -6061){
                appContext.toast(R.string.no_signal_from_the_camera)
                reInitDevice()
            }
            if (resultBuilder.isEmpty()) return null
        }

        val recognitionItemList: MutableList<RecognitionItem> = ArrayList()
        val resultValue = resultBuilder.toString()
        val resultRoot = JSONArray(resultValue)
        val arrayCount = resultRoot.length()
        for (arrayIndex in 1 until arrayCount) {
            val childArray = resultRoot.getJSONArray(arrayIndex)
            val itemID = childArray.getString(0)
            if(itemID.isNotEmpty()){
                // A score that is not a number counts as 1.0, so the item is kept rather than
                // dropped.
                val trust = childArray.getString(1).toDoubleOrNull() ?: 1.0
                recognitionItemList.add(
                    RecognitionItem(
                        id = itemID,
                        score = trust
                    )
                )
            }
        }
        // sid is the session text the SDK wrote next to the result array.
        return RecognitionData(
            items = recognitionItemList,
            sid = snoBuilder.toString()
        )
    }

    /**
     * True only if ResetDevice returns code 0. It is also false when the SDK is not initialised.
     */
    override suspend fun resetDevice(): Boolean {
        return executeCmd(CMD_RESET_DEVICE, TIMEOUT_CMD_RESET_DEVICE).isSuccess
    }

    /**
     * Requires firmware support for backup. Product lists are written to cacheDir before and after
     * the restore for analytics. The after-restore file is written only on status 4, and both
     * files are deleted on a bad status or a failed poll. The code polls every 500 ms, at most 360
     * times; running out of attempts returns false without deleting the files.
     */
    override suspend fun restore(filePath: String): Boolean {
        if (!checkVersionSupportBackup()) return false
        // Files left from an earlier restore are removed before the new before-restore list is
        // written.
        deleteAnalyticalFiles()
        createFileWithProducts(BEFORE_RESTORE_PRODUCTS_FILENAME)
        val params = JSONObject().apply {
            put("filepath", filePath)
        }
        // run is entered only if the Restore command itself succeeded. Its return@run labels leave
        // the whole polling loop with the final answer.
        return executeCmd(CMD_RESTORE, TIMEOUT_CMD_RESTORE, params).isSuccess && run {
            var count = 1
            while (count <= COUNT_OF_ATTEMPTS_EXECUTE_CMD) {
                delay(500)
                executeCmd(CMD_GET_RESTORE_STATUS, TIMEOUT_CMD_GET_RESTORE_STATUS).onFailure {
                    LoggerApp.error(TAG, "Backup deployment error. isFailure")
                    deleteAnalyticalFiles()
                    return@run false
                }.onSuccess {
                    val jo = JSONObject(it)
                    when (jo.getInt("Status")) {
                        // Statuses 1 to 3 keep polling. return@onSuccess only leaves the lambda,
                        // and count++ is what uses up one attempt.
                        1, 2, 3 -> {
                            count++
                            return@onSuccess
                        }

                        4 -> {
                            createFileWithProducts(AFTER_RESTORE_PRODUCTS_FILENAME)
                            return@run true
                        }

                        else -> {
                            deleteAnalyticalFiles()
                            LoggerApp.error(TAG, "Backup deployment error. Status: ${jo.getInt("Status")}")
                            return@run false
                        }
                    }
                }
            }

            false
        }
    }

    /**
     * Writes getItemIdList as JSON and replaces any earlier file of that name; a null list is
     * written as the Gson text null. Any exception from deleting, listing or writing ends in the
     * error log below instead of propagating.
     */
    private suspend fun createFileWithProducts(filename: String) {
        try {
            val file = File(appContext.cacheDir, filename)
            if (file.exists()) file.delete()
            try {
                file.writeText(gson.toJson(getItemIdList()))
                // Returning here is what skips the error log on success.
                return
            } catch (ignore: Exception) {
                // ignored, will be error log
            }
        } catch (ignore: Exception) {}
        LoggerApp.error(TAG, "Failed to write a file with a list of products for analytics ($filename)")
    }

    /**
     * Removes both analytics files if they exist. restore calls this before a new restore and when
     * a restore fails.
     */
    private fun deleteAnalyticalFiles() {
        val bfFile = File(appContext.cacheDir, BEFORE_RESTORE_PRODUCTS_FILENAME)
        val afFile = File(appContext.cacheDir, AFTER_RESTORE_PRODUCTS_FILENAME)
        if (bfFile.exists()) bfFile.delete()
        if (afFile.exists()) afFile.delete()
    }

    /**
     * Compares the first three dot-separated parts of the firmware version with 7.9.2, most
     * significant part first, and stops at the first part that differs. For example, 7.10.0 is
     * higher at the second part, so the result is true. 7.9.1 is lower at the third part, so the
     * result is false, and 7.9.2 matches all three, so the result is true. Returns false when
     * device info cannot be read.
     */
    override fun checkVersionSupportBackup(): Boolean {
        val deviceInfo = getDeviceInfo() ?: return false
        val cv = deviceInfo.firmwareVersion.split(".")
        // -1 if the current part is lower than the required one, 1 if higher, 0 if equal
        val checkVersion = { current: Int, required: Int ->
            when {
                current < required -> -1
                current > required -> 1
                else -> 0
            }
        }
        val wv = arrayOf(7, 9, 2)
        for (i in 0 until 3) {
            when (checkVersion(cv[i].toInt(), wv[i])) {
                -1 -> return false
                1 -> return true
            }
        }
        return true
    }

    /**
     * Returns null when the SDK is not initialised, when the command fails, when the reply is
     * empty, or when Gson cannot parse it, because every exception is caught below.
     */
    override suspend fun getItemIdList(): ItemIDListContainer? {
        try {
            if (!isInit) {
                LoggerApp.warn(TAG, "It is not possible to get a list of product IDs , $ERROR_NOT_INIT_SDK_INFO")
                return null
            }

            val result = executeCmd(CMD_GET_ITEM_ID_LIST, TIMEOUT_CMD_GET_ITEM_ID_LIST)
            Log.e(TAG, "result = $result")

            // onFailure is inline, so this return leaves getItemIdList itself.
            result.onFailure {
                return null
            }
            val json = result.getOrNull()
            return json?.let {
                gson.fromJson(it, ItemIDListContainer::class.java)
            }
        } catch (e: Throwable) {
            LoggerApp.error(TAG, "error getItemIdList", e)
            return null
        }
    }

    /**
     * Registers itemId on the device and parses the reply into RegisterItemResponse. It returns
     * null in the same cases as getItemIdList.
     */
    override suspend fun registerItemId(itemId: String): RegisterItemResponse? {
        try {
            if (!isInit) {
                LoggerApp.warn(TAG, "It is not possible to register the product ID , $ERROR_NOT_INIT_SDK_INFO")
                return null
            }

            val params = JSONObject().apply {
                put("ItemID", itemId)
            }
            val result = executeCmd(CMD_REGISTER_ITEM_ID, TIMEOUT_CMD_REGISTER_ITEM_ID, params)
            Log.e(TAG, "result = $result")
            result.onFailure {
                return null
            }
            val json = result.getOrNull()
            return json?.let {
                gson.fromJson(it, RegisterItemResponse::class.java)
            }
        } catch (e: Throwable) {
            LoggerApp.error(TAG, "error registerItemId", e)
            return null
        }
    }

    /**
     * Sends DeleteRegisteredItemID for itemId. Failures are only logged, so callers cannot tell
     * whether anything was deleted.
     */
    override fun deleteRegisteredItemId(itemId: String) {
        try {
            if (!isInit) {
                LoggerApp.warn(TAG, "Failed to delete all registered product images , $ERROR_NOT_INIT_SDK_INFO")
                return
            }

            val params = JSONObject().apply {
                put("ItemID", itemId)
            }
            val result = executeCmd(CMD_DELETE_REGISTERED_ITEM_ID, TIMEOUT_CMD_DELETE_REGISTERED_ITEM_ID, params)
            Log.e(TAG, "result = $result")
            result.onFailure {
                LoggerApp.error(TAG, "error deleteRegisteredItemId. Failed to delete all registered product images")
                return
            }
        } catch (e: Throwable) {
            LoggerApp.error(TAG, "error deleteRegisteredItemId. Failed to delete all registered product images. ", e)
        }
    }

    /**
     * Deletes one image, identified by imageId, of itemId. It uses the same timeout as the
     * whole-item delete and, like that call, only logs failures.
     */
    override fun deleteRegisteredItemIdPic(itemId: String, imageId: String) {
        try {
            if (!isInit) {
                LoggerApp.warn(TAG, "Failed to delete registered product image , $ERROR_NOT_INIT_SDK_INFO")
                return
            }

            val params = JSONObject().apply {
                put("ItemID", itemId)
                put("ImageID", imageId)
            }
            val result = executeCmd(CMD_DELETE_REGISTERED_ITEM_ID_PIC, TIMEOUT_CMD_DELETE_REGISTERED_ITEM_ID, params)
            Log.e(TAG, "result = $result")
            result.onFailure {
                LoggerApp.error(TAG, "error deleteRegisteredItemIdPic. Failed to delete registered product image")
                return
            }
        } catch (e: Throwable) {
            LoggerApp.error(TAG, "error deleteRegisteredItemIdPic. Failed to delete registered product image. ", e)
        }
    }

    /**
     * Sends CommitRegisteredItemID with the 10000 timeout. Failures are only logged.
     */
    override fun commitRegisteredItemID(itemId: String) {
        try {
            if (!isInit) {
                LoggerApp.warn(TAG, "Failed to commit itemId , $ERROR_NOT_INIT_SDK_INFO")
                return
            }

            val params = JSONObject().apply {
                put("ItemID", itemId)
            }
            val result = executeCmd(CMD_COMMIT_REGISTERED_ITEM_ID_PIC, TIMEOUT_CMD_COMMIT_REGISTERED_ITEM_ID_PIC, params)
            Log.e(TAG, "result = $result")
            result.onFailure {
                LoggerApp.error(TAG, "error commitRegisteredItemID. Failed to commit itemId ")
                return
            }
        } catch (e: Throwable) {
            LoggerApp.error(TAG, "error commitRegisteredItemID. Failed to commit itemId. ", e)
        }
    }

    /**
     * Fetches all registered entries and, when itemID is non-null, keeps only the entries with
     * that id. With a filter, a null parse result becomes an empty container rather than null,
     * because orEmpty turns the missing list into an empty one. Without a filter, a null parse
     * stays null.
     */
    override fun getRegisteredItemIDList(itemID: String?): RegisteredItemIDList? {
        try {
            if (!isInit) {
                LoggerApp.warn(TAG, "It is not possible. getRegisteredItemIDList , $ERROR_NOT_INIT_SDK_INFO")
                return null
            }

            val result = executeCmd(CMD_GET_REGISTERED_ITEM_ID_LIST, TIMEOUT_CMD_REGISTER_ITEM_ID)
            result.onFailure {
                return null
            }
            Log.e(TAG, "result = $result")

            val json = result.getOrNull()
            var rl = json?.let {
                gson.fromJson(it, RegisteredItemIDList::class.java)
            }
            if (itemID != null) {
                rl = rl?.registeredItemIDList?.filter { it.itemID == itemID }
                    .orEmpty()
                    .let { RegisteredItemIDList(ArrayList(it)) }
            }
            return rl
        } catch (e: Throwable) {
            LoggerApp.error(TAG, "error getRegisteredItemIDList", e)
            return null
        }
    }

    /**
     * Needs firmware of at least 7.9.2. A missing trailing slash is added to the path, so
     * /sdcard/bk becomes /sdcard/bk/. After Backup succeeds, GetBackupStatus is polled every 500
     * ms, at most 360 times. Generating and transmitting keep polling, and completion returns the
     * filepath from the status reply. Any other status, a failed poll or running out of attempts
     * returns a failure.
     */
    override suspend fun backup(destinationDir: String): Result<String>{
        if(!checkVersionSupportBackup()) return Result.failure(IllegalStateException("Current version not support"))
        val result = executeCmd(CMD_BACKUP, TIMEOUT_CMD_BACKUP, JSONObject().apply {
            put("path", if(!destinationDir.endsWith('/')) "$destinationDir/" else destinationDir)
            put("module", "sync")
        })
        if(!result.isSuccess){
            val failure = result.getOrNull().takeIf { result.isFailure }
            val e = result.exceptionOrNull()
            LoggerApp.error(TAG, "Failure execution! result: $failure\nerror: $e")
            return Result.failure(IllegalStateException("error get backup"))
        }
        var count = 1
        while (count <= COUNT_OF_ATTEMPTS_EXECUTE_CMD) {
            delay(500)
            executeCmd(CMD_GET_BACKUP_STATUS, TIMEOUT_CMD_GET_BACKUP_STATUS).onFailure {
                LoggerApp.error(TAG, "Backup deployment error. isFailure. cannot get status")
                return Result.failure(IllegalStateException("cannot get status"))
            }.onSuccess { res ->
                val json = JSONObject(res)
                when (BackupStatusType.getByCode(json.getInt("Status"))) {
                    // Only these two statuses use up an attempt and keep polling.
                    BackupStatusType.GeneratingData, BackupStatusType.TransmittingData -> {
                        count++
                    }
                    BackupStatusType.DataBackupComplete -> {
                        return Result.success(json.getString("filepath"))
                    }
                    // The failure message is this status's toString, unlike the generic error get
                    // backup used for the other failures.
                    BackupStatusType.NoRecognizeCatalogLocally -> {
                        return Result.failure(Exception(BackupStatusType.NoRecognizeCatalogLocally.toString()))
                    }
                    else -> {
                        LoggerApp.error(TAG, "Illegal state! ${json.getInt("Status")}")
                        LoggerApp.error(TAG, "Illegal state! $json")
                        return Result.failure(IllegalStateException("error get backup"))
                    }
                }
            }
        }
        return Result.failure(IllegalStateException("error get backup"))
    }

    /**
     * Runs one raw SDK request. The reply buffer starts with bufferSize capacity. An empty reply
     * becomes null even on success, so callers can receive Result.success(null) and must handle
     * it. Any non-zero code becomes a failure that carries the code and the request text.
     */
    private fun getExec(exec: String, bufferSize: Int, timeElapsed: Int): Result<String?> {
        val buffer = StringBuffer(bufferSize)
        val code = visionAiInterface.RalbeVio_Api_Exec(exec, buffer, timeElapsed)
        LoggerApp.debug(TAG, "code RalbeVio_Api_Exec: $code")
        val result: String? = buffer.toString().takeIf { it.isNotEmpty() }
        if (code == 0) {
            return Result.success(result)
        } else {
            return Result.failure(IllegalStateException("Not zero return code ($code), for cmd: $exec"))
        }
    }

    /**
     * Un-initialises the SDK and drops the cached device, so reInitDevice has nothing left to
     * reopen. It then passes usbConnectorActor to the inherited destroy.
     */
    override suspend fun destroy() {
        LoggerApp.debug(TAG, "destroy VisionAIInitialDevice")
        unInit()
        usbDevice = null
        connection = null
        destroy(usbConnectorActor)
    }

    /**
     * Shared path for all JSON commands. It refuses to run while isInit is false, builds {method:
     * cmd, parameters: params} with parameters left out when null, and runs the request through
     * getExec. Exceptions, including JSON errors, become a failed Result instead of propagating.
     * The default buffer holds 200 * 1024 = 204800 characters.
     */
    private fun executeCmd(cmd: String, timeElapsed: Int, params: JSONObject? = null, bufferSize: Int = 200 * 1024): Result<String?> {
        return try {
            if (!isInit) {
                LoggerApp.error(TAG, "can't execute cmd $cmd, sdk is not initialized may be camera is not connected")
                return Result.failure(IllegalStateException("Device is not init"))
            }
            val json = JSONObject().apply {
                put("method", cmd)
                params?.let {
                    put("parameters", it)
                }
            }
            // org.json escapes every / as \/ in toString, so a path /a/b would reach the SDK as
            // \/a\/b. The replace restores plain slashes.
            getExec(json.toString().replace("\\/", "/"), bufferSize, timeElapsed)
        } catch (e: Throwable) {
            LoggerApp.error(TAG, "error execute cmd $cmd", e)
            Result.failure(e)
        }
    }

    /**
     * Calls the SDK directly rather than through executeCmd. weight and inTop are sent as their
     * Kotlin text, so 0.25 becomes 0.25 and true becomes true. Failures are only logged.
     */
    override suspend fun reportWithName(sid: String, itemId: String, weight: Double, inTop: Boolean, itemName: String) {
        if (!isInit) {
            LoggerApp.warn(TAG, "cannot report with name, sdk is not initialized may be camera is not connected")
            return
        }
        val res = visionAiInterface.RalbeVio_Api_UploadReportWithName(sid, itemId, weight.toString(), inTop.toString(), itemName)
        if (res == 0) {
            LoggerApp.debug(TAG, "ReportWithName code: $res; sid=$sid; itemId=$itemId; weight=$weight inTop=$inTop")
        } else {
            LoggerApp.error(TAG, "ReportWithName error code: $res")
        }
    }

    /**
     * Returns null when the command fails or returns an empty reply. Missing fields come back as
     * -1 from getCalibrationDataFromJson.
     */
    override suspend fun getCalibration(): CalibrationData? {
        LoggerApp.debug(TAG, "get calibration")
        return executeCmd(CMD_GET_CALIBRATION, TIMEOUT_CMD_GET_CALIBRATION)
            .getOrNull()
            ?.let { getCalibrationDataFromJson(JSONObject(it)) }
    }

    /**
     * Sends all four values as SetCalib parameters. True only if the command returns code 0; any
     * exception gives false.
     */
    override suspend fun setCalibration(calibrationData: CalibrationData): Boolean {
        LoggerApp.debug(TAG, "set calibration $calibrationData")
        return try {
            val params = JSONObject().apply {
                put(KEY_HEIGHT, calibrationData.height)
                put(KEY_LEFT, calibrationData.left)
                put(KEY_TOP, calibrationData.top)
                put(KEY_WIDTH, calibrationData.width)
            }
            executeCmd(CMD_SET_CALIBRATION, TIMEOUT_CMD_SET_CALIBRATION, params).isSuccess
        } catch (e: Throwable) {
            LoggerApp.error(TAG, "error set calibration $calibrationData", e)
            false
        }
    }

    /**
     * Runs the device's own calibration and parses the reply the same way as getCalibration.
     */
    override suspend fun autoCalibrate(): CalibrationData? {
        return executeCmd(CMD_AUTO_CALIBRATION, TIMEOUT_CMD_AUTO_CALIBRATION)
            .getOrNull()
            ?.let { getCalibrationDataFromJson(JSONObject(it)) }
    }

    /**
     * Runs on the IO dispatcher and waits for the result. The reply buffer is five times the
     * default, 1024000 characters. onSuccess is inline, so return@async hands the decoded bitmap
     * straight back. On failure, an empty reply or any exception, the result is null.
     */
    override suspend fun getImage(): Bitmap? {
        return scope.async(Dispatchers.IO) {
            try {
                executeCmd(CMD_GET_IMAGE, TIMEOUT_CMD_GET_IMAGE, bufferSize = 200 * 5 * 1024)
                    .onSuccess { json ->
                        val jObj = JSONObject(json)
                        val stringBase64 = jObj.getString(KEY_IMAGE)
                        return@async parseStringBase64ToBitmap(stringBase64)
                    }
                    .getOrNull()

                return@async null
            } catch (e: Throwable) {
                LoggerApp.error(TAG, "error get image", e)
                return@async null
            }
        }.await()
    }

    /**
     * Each key is read as text and converted to Int, and a missing key gives -1. For example, a
     * reply with only top 10 and left 20 yields -1 for width and height.
     */
    private fun getCalibrationDataFromJson(jo: JSONObject): CalibrationData {
        val height = if (jo.has(KEY_HEIGHT)) jo.getString(KEY_HEIGHT).toInt() else -1
        val left = if (jo.has(KEY_LEFT)) jo.getString(KEY_LEFT).toInt() else -1
        val top = if (jo.has(KEY_TOP)) jo.getString(KEY_TOP).toInt() else -1
        val width = if (jo.has(KEY_WIDTH)) jo.getString(KEY_WIDTH).toInt() else -1
        return CalibrationData(top, left, width, height)
    }

    /**
     * Returns the available update only when Status names a TypeUpdate, matched without regard to
     * case; for example, newest maps to Newest. Any other status gives null, and so does a failed
     * command.
     */
    override fun checkUpdate(): UpdateData? {
        return executeCmd(CMD_CHECK_UPDATE, TIMEOUT_CMD_CHECK_UPDATE).getOrNull()?.let { result ->
            val json = JSONObject(result)
            val status = json.getString("Status")
            TypeUpdate.getByName(status)?.let {
                UpdateData(
                    updateVersion = json.getString("Version"),
                    typeUpdate = it
                )
            }
        }
    }

    /**
     * True only when DownloadFirmware returns code 0. Progress is read separately through
     * downloadProgress.
     */
    override fun downloadFirmware(): Boolean {
        return executeCmd(CMD_DOWNLOAD_FIRMWARE, TIMEOUT_CMD_DOWNLOAD_FIRMWARE).isSuccess
    }

    override fun cancelDownload(): Boolean {
        return executeCmd(CMD_CANCEL_DOWNLOAD_FIRMWARE, TIMEOUT_CMD_CANCEL_DOWNLOAD).isSuccess
    }

    /**
     * Maps Status to a TypeDownload without regard to case and reports the downloaded and total
     * lengths. An unknown status or a failed command gives null.
     */
    override fun downloadProgress(): DownloadData? {
        return executeCmd(CMD_DOWNLOAD_PROGRESS, TIMEOUT_CMD_DOWNLOAD_PROGRESS).getOrNull()?.let { result ->
            val json = JSONObject(result)
            val status = json.getString("Status")
            TypeDownload.getByName(status)?.let {
                DownloadData(
                    downloaded = json.getInt("DownloadedLength"),
                    total = json.getInt("TotalLength"),
                    type = it
                )
            }
        }
    }

    /**
     * Calls the SDK directly, without the isInit check. The return value only shows whether the
     * SDK accepted the request; the outcome arrives later in the callback, which only logs it. The
     * timeout is 10 * 60 * 1000 = 600000.
     */
    override fun updateFirmware(): Boolean {
        val res = visionAiInterface.RalbeVio_Api_UpdateFirmware(
            { code ->
                if (code == 0) {
                    LoggerApp.debug(TAG, "UpdateFirmwareCallBack: Successful update")
                } else {
                    LoggerApp.error(TAG, "UpdateFirmwareCallBack: Error! Error code:$code")
                }
            }, TIMEOUT_CMD_UPDATE_FIRMWARE
        )
        if (res == 0) {
            LoggerApp.debug(TAG, "UpdateFirmware: Firmware update, please wait patiently!")
        } else {
            LoggerApp.error(TAG, "UpdateFirmware: Error=$res")
        }

        return res == 0
    }

    companion object {
        /**
         * Values handed to Api_SetFD, as produced by parseDeviceInfo.
         */
        class DeviceFD(
            val busNum: Int,
            val devNum: Int,
            val usbFsName: String
        )

        data class RecognitionItemImage(
            val imageId: String,
            val itemId: String
        )

        /**
         * Constants are matched by name against the Status text of the CheckUpdate reply.
         */
        enum class TypeUpdate() {
            Recommended(),
            Newest(),
            Important();

            companion object {
                /**
                 * The comparison lowercases both sides with Locale.ROOT, so the match does not
                 * depend on the device locale. Returns null when no constant matches.
                 */
                fun getByName(name: String): TypeUpdate? = values().firstOrNull {
                    it.name.lowercase(Locale.ROOT) == name.lowercase(Locale.ROOT)
                }
            }
        }

        /**
         * Constants are matched by name against the Status text of the DownloadProgress reply.
         */
        enum class TypeDownload() {
            Downloading(),
            Extracting(),
            Ready();

            companion object {
                fun getByName(name: String): TypeDownload? = values().firstOrNull {
                    it.name.lowercase(Locale.ROOT) == name.lowercase(Locale.ROOT)
                }
            }
        }

        data class UpdateData(
            val updateVersion: String,
            val typeUpdate: TypeUpdate
        )

        data class DownloadData(
            val downloaded: Int,
            val total: Int,
            val type: TypeDownload
        )

        private const val TAG = "VisionAIInitialDevice"

        /**
         * Method names sent as the method field of executeCmd requests.
         */
        private const val CMD_ACTIVE_DEVICE = "ActiveDevice"
        private const val CMD_AUTO_CALIBRATION = "AutoCalib"
        private const val CMD_BACKUP = "Backup"
        private const val CMD_CANCEL_DOWNLOAD_FIRMWARE = "CancelDownload"
        private const val CMD_CHECK_UPDATE = "CheckUpdate"
        private const val CMD_COMMIT_REGISTERED_ITEM_ID_PIC = "CommitRegisteredItemID"
        private const val CMD_DELETE_REGISTERED_ITEM_ID = "DeleteRegisteredItemID"
        private const val CMD_DELETE_REGISTERED_ITEM_ID_PIC = "DeleteRegisteredItemIDPic"
        private const val CMD_DOWNLOAD_FIRMWARE = "DownloadFirmware"
        private const val CMD_DOWNLOAD_PROGRESS = "DownloadProgress"
        private const val CMD_GET_BACKUP_STATUS = "GetBackupStatus"
        private const val CMD_GET_CALIBRATION = "GetCalib"
        private const val CMD_GET_DEVICE_INFO = "GetDeviceInfo"
        private const val CMD_GET_IMAGE = "GetImage"
        private const val CMD_GET_ITEM_ID_LIST = "GetItemIDList"
        private const val CMD_GET_REGISTERED_ITEM_ID_LIST = "GetRegisteredItemIDList"
        private const val CMD_GET_RESTORE_STATUS = "GetRestoreStatus"
        private const val CMD_REGISTER_ITEM_ID = "RegisterItemID"
        private const val CMD_RESET_DEVICE = "ResetDevice"
        private const val CMD_RESTORE = "Restore"
        private const val CMD_SET_CALIBRATION = "SetCalib"

        private const val KEY_HEIGHT = "height"
        private const val KEY_IMAGE = "Image"
        private const val KEY_LEFT = "left"
        private const val KEY_TOP = "top"
        private const val KEY_WIDTH = "width"

        /**
         * Timeouts passed to the SDK as timeElapsed with each command.
         */
        private const val TIMEOUT_CMD_ACTIVE_DEVICE = 2000
        private const val TIMEOUT_CMD_AUTO_CALIBRATION = 2000
        private const val TIMEOUT_CMD_BACKUP = 4000
        private const val TIMEOUT_CMD_CANCEL_DOWNLOAD = 2000
        private const val TIMEOUT_CMD_CHECK_UPDATE = 20000
        private const val TIMEOUT_CMD_COMMIT_REGISTERED_ITEM_ID_PIC = 10000
        private const val TIMEOUT_CMD_DELETE_REGISTERED_ITEM_ID = 2000
        private const val TIMEOUT_CMD_DOWNLOAD_FIRMWARE = 20000
        private const val TIMEOUT_CMD_DOWNLOAD_PROGRESS = 20000
        private const val TIMEOUT_CMD_GET_BACKUP_STATUS = 2000
        private const val TIMEOUT_CMD_GET_CALIBRATION = 2000
        private const val TIMEOUT_CMD_GET_DEVICE_INFO = 20000
        private const val TIMEOUT_CMD_GET_IMAGE = 13000
        private const val TIMEOUT_CMD_GET_ITEM_ID_LIST = 5000
        private const val TIMEOUT_CMD_GET_RESTORE_STATUS = 2000
        private const val TIMEOUT_CMD_REGISTER_ITEM_ID = 13000
        private const val TIMEOUT_CMD_RESET_DEVICE = 5000
        private const val TIMEOUT_CMD_RESTORE = 4000
        private const val TIMEOUT_CMD_SET_CALIBRATION = 2000
        private const val TIMEOUT_CMD_UPDATE_FIRMWARE = 10 * 60 * 1000

        private const val ERROR_NOT_INIT_SDK_INFO = "sdk is not initialized may be camera is not connected"

        /**
         * 360 polls. With the 500 ms pause before each one, backup and restore wait at least 180
         * seconds before giving up.
         */
        private const val COUNT_OF_ATTEMPTS_EXECUTE_CMD = 60 * 6

        /**
         * Written in cacheDir by restore, one before and one after the restore, and removed by
         * deleteAnalyticalFiles.
         */
        const val BEFORE_RESTORE_PRODUCTS_FILENAME = "beforeRestoreProducts.json"
        const val AFTER_RESTORE_PRODUCTS_FILENAME = "afterRestoreProducts.json"

        /**
         * Decodes Base64 text into a mutable bitmap. BitmapFactory returns null for bytes it
         * cannot decode, and Base64.decode throws on malformed text, which getImage catches.
         */
        fun parseStringBase64ToBitmap(stringBase64: String): Bitmap? {
            val imageBuffer = Base64.decode(stringBase64, Base64.DEFAULT)
            val offset = 0
            val sizeBuffer = imageBuffer.size
            val opts = BitmapFactory.Options()
            opts.inMutable = true
            return BitmapFactory.decodeByteArray(imageBuffer, offset, sizeBuffer, opts)
        }
    }
}
