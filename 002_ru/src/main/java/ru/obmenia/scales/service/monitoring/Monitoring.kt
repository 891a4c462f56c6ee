/*
 * Connects the scale to a monitoring service and keeps it connected. reInit rebuilds the handler
 * from stored settings, logs in, and makes sure the device has a registered id and a group
 * binding. It then starts coroutine jobs on the shared scope: one reports printed labels with
 * their recognition results, one reports product database updates, one sends heartbeats and one
 * polls for remote tasks. The job fields and isLogin are shared by all of these, and each start
 * method cancels its previous job before launching a new one. The public send methods launch their
 * own coroutines and do nothing while isLogin is false.
 */
package ru.obmenia.scales.service.monitoring

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.models.ScaleInformation
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.hardware.WorkingState
import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder
import ru.obmenia.scales.service.hardware.printer.model.printable.IWithPrediction
import ru.obmenia.scales.service.hardware.printer.model.printable.IWithProductData
import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData
import ru.obmenia.scales.service.main.settings.base.IMonitoringSettingsManager
import ru.obmenia.scales.service.main.settings.base.IPredictionStatisticSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getModelScales
import ru.obmenia.scales.service.main.settings.base.getSerialNumber
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringAlertData
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringAlertErrorCode
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringDeviceData
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringRecognitionData
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringRecognitionTopData
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringTaskData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.ObmeniaMonitoringApiException
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.ObmeniaMonitoringHandler
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.ObmeniaMonitoringLocalDataSource
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.ObmeniaMonitoringRemoteDataSource
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.device.ObmeniaMonitoringApiDeviceEnvelopeData
import ru.obmenia.scales.service.monitoring.tasks.IMonitoringTaskExecutor
import ru.obmenia.scales.service.monitoring.tasks.S3FileManager
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager
import ru.obmenia.scales.service.repository.base.IScalesInformationRepository
import ru.obmenia.scales.service.security.base.IPasswordManager
import ru.obmenia.scales.service.util.extensions.toBooleanOrNull

class Monitoring @Inject constructor(
    private val settingsManager: ISettingsManager,
    private val gson: Gson,
    private val context: Context,
    private val passwordManager: IPasswordManager,
    private val monitoringTaskExecutor: IMonitoringTaskExecutor,
    private val productUpdateDateTimeManager: ProductUpdateDateTimeManager,
    internal val printerHolderImpl: IPrinterHolder,
    private val monitoringSettingsManager: IMonitoringSettingsManager,
    private val commandStateHandler: CommandStateHandler,
    private val scope: CoroutineScope,
    private val scaleInformationRepository: IScalesInformationRepository,
    private val predictionStatisticSettingsManager: IPredictionStatisticSettingsManager,
) {

    /**
     * GET_TASK_DELAY is the pause in milliseconds between ticks of the task-polling loop. The
     * binding constants give at most five bind or rebind calls with four 10-second waits between
     * them, so a failing bind holds reInit back for about 40 seconds plus the time of the calls.
     */
    companion object {
        const val TAG = "Monitoring"

        const val GET_TASK_DELAY = 500L

        // Binding retry configuration
        private const val BINDING_MAX_ATTEMPTS = 5
        private const val BINDING_RETRY_DELAY_MS = 10_000L
    }

    /**
     * The JvmName annotation exposes the getter to Java as getIsLogin. It is set only by reInit
     * and logout, and every public send method checks it before it talks to the handler.
     */
    var isLogin: Boolean = false
        @JvmName("getIsLogin") get
        private set
    /**
     * It is replaced on every reInit and is null only briefly at its start. login() uses null here
     * as the sign that reInit has not run yet.
     */
    var monitoringHandler: IMonitoringHandler? = null
        private set

    /**
     * Each start method checks its job field, cancels the job if it is still active, and then
     * stores a new one, so repeated reInit calls do not stack collectors or loops.
     */
    private var monitoringTaskJob: Job? = null
    private var observeProductPrintLabelJob: Job? = null
    private var observeProductUpdateJob: Job? = null
    private var pingJob: Job? = null

    private fun cancelJobs() {
        monitoringTaskJob?.cancel()
        monitoringTaskJob = null
        observeProductPrintLabelJob?.cancel()
        observeProductPrintLabelJob = null
        observeProductUpdateJob?.cancel()
        observeProductUpdateJob = null
        pingJob?.cancel()
        pingJob = null
    }

    /**
     * Re-initialize monitoring: load settings, login, register or fetch device,
     * send attributes, start observers and heartbeat.
     */
    suspend fun reInit() {
        // The handler is rebuilt before the MONITORING_ON check, so it is non-null even when
        // monitoring is off. login() relies on this and does not loop back into reInit.
        isLogin = false
        cancelJobs()
        monitoringHandler = null
        val monitoringOn = getMonitoringIsOnSettingValue()
        val callbacksOn = getMonitoringTaskIsOnSettingValue()
        val settings = getMonitoringSettings()
        monitoringHandler = getMonitoringHandlerByType(settings.type)

        if (!monitoringOn) {
            return
        }

        monitoringHandler?.reInitConnection()

        // Login succeeds only when the handler returns a result with a null error. A null result,
        // which comes from a missing handler, also counts as not logged in.
        val loginResult = monitoringHandler?.login()
        isLogin = loginResult != null && loginResult.error == null
        if (!isLogin) return

        // === Registration / attach flow (works for online and offline) ===
        val handler = monitoringHandler as ObmeniaMonitoringHandler
        // The cast holds because getMonitoringHandlerByType only ever builds a
        // ObmeniaMonitoringHandler.
        val deviceId = ensureDeviceRegistered(handler)

        if (deviceId == null) {
            LoggerApp.error(TAG, "Cannot obtain device_id, monitoring will not start")
            return
        }

        // Send current device attributes
        sendCurrentDeviceAttributes()

        // === Observers ===
        observeProductUpdate()
        // The observers and the heartbeat start only after a device id is obtained. The task loop
        // also depends on MONITORING_CALLBACKS_ON, which was read at the top of reInit.
        observeProductPrintLabel()
        startPingJob(settings)
        if (callbacksOn) startMonitoringTaskJob()
    }

    /**
     * Called by the service's loader: must run in a coroutine; reinitialises the monitoring.
     */
    suspend fun init() {
        reInit()
    }

    /**
     * Called by the service's loader after its working state changed: once the service works,
     * the device's current attributes go to the monitoring (only when logged in).
     */
    fun onWorkingStateChanged(state: WorkingState) {
        if (isLogin && state is WorkingState.Work) scope.launch { sendCurrentDeviceAttributes() }
    }

    /**
     * Register or fetch the device, then handle group binding if online.
     * Returns device_id on success, null on failure.
     */
    private suspend fun ensureDeviceRegistered(handler: ObmeniaMonitoringHandler): String? {
        // 1. Try to get device_id from local storage
        val localData = handler.getLocalAttachedDeviceData()
        // A blank stored id is treated like no id at all.
        var deviceId = localData?.deviceId?.takeIf { it.isNotBlank() }
        if (deviceId != null) {
            LoggerApp.debug(TAG, "Using local device_id: $deviceId")
        }

        // A stored id is reused only when the serial number and model code saved with it match the
        // current ones. For example, if the device was re-flagged as another model, the old id is
        // discarded and a new registration is made.
        val sn = settingsManager.getSerialNumber()
        val model = settingsManager.getModelScales().name

        // Check if local data matches current device identity
        val localDataValid = localData != null
                && localData.serialNumber == sn
                && localData.modelCode == model

        // 2. If no local device_id or identity mismatch - register
        if (deviceId == null || !localDataValid) {
            deviceId = registerDevice(handler)
            if (deviceId == null) {
                val ex = handler.getLastException()
                LoggerApp.error(TAG, "Device registration failed: ${ex?.message}")
                return null
            }
            saveDeviceLocally(handler, deviceId)
            LoggerApp.debug(TAG, "Registered device_id: $deviceId")
        }

        // 3. Fetch state and handle group binding
        val isOnline = isOnline(handler)
        // A null state means getState threw or returned nothing. The handler's last exception then
        // decides whether the device is unknown on the server.
        var state = fetchState(handler, deviceId)

        if (state == null) {
            val errorCode = lastErrorCodeWas(handler, "DEVICE_NOT_FOUND")
            if (errorCode) {
                LoggerApp.debug(TAG, "DEVICE_NOT_FOUND for $deviceId — re-registering")
                val newDeviceId = registerDevice(handler)
                if (newDeviceId == null) {
                    val ex = handler.getLastException()
                    LoggerApp.error(TAG, "Re-registration failed: ${ex?.message}")
                    return null
                }
                // When the server hands back the same id, there is nothing new to save. The state
                // is still fetched again below.
                if (newDeviceId != deviceId) {
                    deviceId = newDeviceId
                    saveDeviceLocally(handler, deviceId)
                    LoggerApp.debug(TAG, "Got new device_id: $deviceId")
                } else {
                    // Same device_id returned — device may belong to another company
                    LoggerApp.debug(TAG, "Re-registration returned same device_id — device may belong to another company")
                }
                state = fetchState(handler, deviceId)
                // If still DEVICE_NOT_FOUND and online — try rebind
                if (state == null && isOnline && lastErrorCodeWas(handler, "DEVICE_NOT_FOUND")) {
                    LoggerApp.debug(TAG, "Still DEVICE_NOT_FOUND — attempting rebind (online)")
                    rebindWithRetries(handler, deviceId)
                    state = fetchState(handler, deviceId)
                }
            }
        }

        if (state == null) {
            LoggerApp.error(TAG, "Cannot obtain device state, monitoring disabled")
            return null
        }

        // An existing binding is left as it is. An unbound device is bound only online, and
        // offline mode keeps running without a group.
        if (state.binding != null) {
            LoggerApp.debug(TAG, "Device is bound to group")
        } else if (isOnline) {
            LoggerApp.debug(TAG, "Device has no group binding → bind")
            bindWithRetries(handler, deviceId)
            // Re-fetch state after bind
            fetchState(handler, deviceId)
        } else {
            LoggerApp.debug(TAG, "Offline mode: skip group binding")
        }

        return deviceId
    }

    /**
     * The device is registered with its serial number, the fixed type "scales", the platform
     * "android" and the model name. Any exception becomes null, and the caller then reads the
     * details through getLastException.
     */
    private suspend fun registerDevice(handler: ObmeniaMonitoringHandler): String? {
        return try {
            val sn = settingsManager.getSerialNumber()
            val model = settingsManager.getModelScales().name
            handler.registerDevice(sn, "scales", "android", model)
        } catch (e: Exception) {
            LoggerApp.error(TAG, "registerDevice error", e)
            null
        }
    }

    /**
     * The serial number and model are stored next to the id so that the next reInit can detect an
     * identity change.
     */
    private suspend fun saveDeviceLocally(handler: ObmeniaMonitoringHandler, deviceId: String) {
        val sn = settingsManager.getSerialNumber()
        val model = settingsManager.getModelScales().name
        handler.setLocalAttachedDeviceData(
            MonitoringDeviceData(
                deviceId = deviceId,
                serialNumber = sn,
                modelCode = model,
            )
        )
    }

    /**
     * Exceptions are logged and turned into null, so callers treat a thrown error and an empty
     * answer the same way.
     */
    private suspend fun fetchState(handler: ObmeniaMonitoringHandler, deviceId: String): ObmeniaMonitoringApiDeviceEnvelopeData? {
        return try {
            handler.getState(deviceId)
        } catch (e: Exception) {
            LoggerApp.error(TAG, "getState error: ${e.message}", e)
            null
        }
    }

    /**
     * A false result and an exception both count as a failed attempt. The loop returns on the
     * first success, skips the wait after the last attempt, and only logs when all five attempts
     * fail.
     */
    private suspend fun bindWithRetries(handler: ObmeniaMonitoringHandler, deviceId: String) {
        for (attempt in 1..BINDING_MAX_ATTEMPTS) {
            try {
                val ok = handler.bindGroup(deviceId)
                if (ok) {
                    LoggerApp.debug(TAG, "bindGroup success (attempt $attempt)")
                    return
                }
            } catch (e: Exception) {
                LoggerApp.error(TAG, "bindGroup error (attempt $attempt): ${e.message}", e)
            }
            if (attempt < BINDING_MAX_ATTEMPTS) {
                delay(BINDING_RETRY_DELAY_MS.milliseconds)
            }
        }
        LoggerApp.warn(TAG, "bindGroup failed after $BINDING_MAX_ATTEMPTS attempts")
    }

    /**
     * Retries work as in bindWithRetries, but call rebindGroup. It is used only for a device the
     * server still reports as not found.
     */
    private suspend fun rebindWithRetries(handler: ObmeniaMonitoringHandler, deviceId: String) {
        for (attempt in 1..BINDING_MAX_ATTEMPTS) {
            try {
                val ok = handler.rebindGroup(deviceId)
                if (ok) {
                    LoggerApp.debug(TAG, "rebindGroup success (attempt $attempt)")
                    return
                }
            } catch (e: Exception) {
                LoggerApp.error(TAG, "rebindGroup error (attempt $attempt): ${e.message}", e)
            }
            if (attempt < BINDING_MAX_ATTEMPTS) {
                delay(BINDING_RETRY_DELAY_MS.milliseconds)
            }
        }
        LoggerApp.warn(TAG, "rebindGroup failed after $BINDING_MAX_ATTEMPTS attempts")
    }

    /**
     * The connection counts as online only when clientId is non-blank and differs from the literal
     * "device". Any exception while reading the settings counts as offline.
     */
    private suspend fun isOnline(handler: ObmeniaMonitoringHandler): Boolean {
        return try {
            val conn = handler.getConnectionSettings()
            !conn.clientId.isNullOrBlank() && conn.clientId != "device"
        } catch (e: Exception) {
            LoggerApp.error(TAG, "isOnline check error", e)
            false
        }
    }

    /**
     * Reads whatever failure the handler recorded last. It returns true only for a
     * ObmeniaMonitoringApiException whose errorCode equals expectedCode, which is why the callers
     * run it right after fetchState.
     */
    private suspend fun lastErrorCodeWas(handler: ObmeniaMonitoringHandler, expectedCode: String): Boolean {
        val ex = handler.getLastException()
        return ex is ObmeniaMonitoringApiException && ex.errorCode == expectedCode
    }

    private suspend fun observeProductPrintLabel() {
        try {
            if (observeProductPrintLabelJob?.isActive == true && observeProductPrintLabelJob?.isCancelled == false) {
                observeProductPrintLabelJob?.cancel()
                observeProductPrintLabelJob = null
            }
        } catch (ex: Exception) {
            Log.e("TEST!", "Exception in observeProductPrintLabel: ${ex.message}")
        }

        // Both flags are read once, when the collector starts. A settings change takes effect only
        // after the observer is restarted through reInit.
        val monitoringSettings = getMonitoringSettings()

        val sendingPrintingDataToService =
            monitoringSettings.connectionSettings.sendingPrintingDataToService
        val sendingRecognitionPicturesToS3 =
            monitoringSettings.connectionSettings.sendingRecognitionPicturesToS3

        if (sendingPrintingDataToService == true)
        {
            // One upload is made for each label the printer reports. If sending fails inside the
            // collector, the collector ends until the next reInit.
            observeProductPrintLabelJob = scope.launch {
                ProductPrintLabelObserver(this@Monitoring, sendingRecognitionPicturesToS3 == true).run()
            }
        }
    }

    /**
     * Only labels that carry both product data and a prediction are reported; any other printable
     * data is ignored.
     */
    internal suspend fun sendToMonitoring(lastPrintedLabelData: PrintableData, sendingRecognitionPicturesToS3: Boolean) {
        if (lastPrintedLabelData !is IWithProductData) return
        if (lastPrintedLabelData !is IWithPrediction) return

        val lastPrediction = lastPrintedLabelData.prediction?.lastPrediction
        val isWeighing = lastPrintedLabelData.prediction?.recognized == true
        // This gives the position of the printed product's code in the prediction list, or -1 when
        // it is missing or there is no prediction. For example, a match at index 2 becomes "top3"
        // below.
        val correctIndex = lastPrediction?.items?.indexOfFirst { it.itemCode == lastPrintedLabelData.product.code } ?: -1

        // A new formatter is made on each call, so no formatter is shared between coroutines.
        // Locale.US keeps the digits ASCII, and the UTC zone matches the literal Z suffix.
        val currentDateTimeUtcString = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
            .apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }.format(Date())

        val recognitionImageSessionId = lastPrediction?.sessionId ?: ""

        val recognitionImageUrl = if (sendingRecognitionPicturesToS3) {
            resolveRecognitionImageUrl(recognitionImageSessionId)
        } else {
            ""
        }

        // No prediction gives "without_recognition". A prediction flagged as recognized gives
        // "recognition". A prediction that exists but is not flagged gives "pinpad".
        val state = when {
            lastPrediction == null -> "without_recognition"
            isWeighing -> "recognition"
            else -> "pinpad"
        }

        val correctTop = when (correctIndex) {
            -1 -> "top_not_in_top5"
            else -> "top${correctIndex + 1}"
        }

        // Missing prediction parts fall back to empty strings, 0 and an empty list, so the event
        // is always complete. The correct code and name always come from the printed product.
        val eventData = MonitoringRecognitionData(
            recognitionSession = lastPrediction?.sessionId ?: "",
            methodOfSelection = state,
            positionRelevance = correctTop,
            productCode = lastPrintedLabelData.product.code,
            productCategory = lastPrintedLabelData.product.categoryName ?: "",
            productName = lastPrintedLabelData.product.name,
            productWeight = lastPrediction?.weight ?: 0.0,
            topRecognition = lastPrediction?.items?.map { item ->
                MonitoringRecognitionTopData(
                    productCode = item.product?.code ?: 0,
                    productName = item.product?.name ?: "",
                    productCategory = item.category?.name ?: "",
                    productRate = item.accuracyPercent,
                )
            } ?: emptyList(),
            responseTimeMs = lastPrediction?.recognitionTime ?: 0,
            recognitionImageUrl = recognitionImageUrl,
            createdAt = currentDateTimeUtcString,
        )
        sendRecognitionData(eventData)
    }

    /**
     * Returns an S3 URL, or an empty string for every skip and failure, including exceptions. The
     * event is still sent without an image.
     */
    private suspend fun resolveRecognitionImageUrl(sessionId: String): String {
        try {
            if (sessionId.isBlank()) {
                LoggerApp.debug(TAG, "Recognition image: sessionId is blank, skip")
                return ""
            }

            val predictionStatisticConfig = predictionStatisticSettingsManager.getPredictionStatisticConfig()
            val recognitionFolderPath = predictionStatisticConfig.predictionStatisticConfig.pathToPicturesFolder

            if (recognitionFolderPath.isBlank()) {
                LoggerApp.debug(TAG, "Recognition image: pathToPicturesFolder is not configured, skip")
                return ""
            }

            // Wait for the recognition image to appear
            var file: File? = null
            // The image is written by another component and may not exist yet when the label
            // prints. The folder is polled every 50 ms for up to 1.5 seconds, which is about 30
            // scans.
            withTimeoutOrNull(1500.milliseconds) {
                while (isActive && file == null) {
                    file = findRecognitionImageFile(File(recognitionFolderPath), sessionId)
                    if (file == null) delay(50.milliseconds)
                }
            }

            if (file == null) {
                LoggerApp.debug(TAG, "Recognition image for session $sessionId not found in $recognitionFolderPath")
                return ""
            }

            // The S3 key starts with the device id, so no upload is made before registration has
            // saved one.
            val deviceId = monitoringHandler?.getLocalAttachedDeviceData()?.deviceId
            if (deviceId.isNullOrBlank()) {
                LoggerApp.debug(TAG, "Recognition image: deviceId is not set, skip")
                return ""
            }

            // The non-null assertions are needed because the variable is assigned inside the
            // lambda, so Kotlin cannot smart-cast it here even after the null check.
            val filePathInS3 = getFilePathInS3(deviceId, sessionId, file!!)
            val imageUrl = S3FileManager.uploadFileToS3(
                context,
                settingsManager,
                file!!,
                filePathInS3,
                monitoringSettingsManager,
            )

            return if (imageUrl != null) {
                LoggerApp.debug(TAG, "Recognition image uploaded: $imageUrl")
                imageUrl.toString()
            } else {
                LoggerApp.warn(TAG, "Failed to upload recognition image to S3: ${file!!.absolutePath}")
                ""
            }
        } catch (ex: Exception) {
            LoggerApp.error(TAG, "resolveRecognitionImageUrl error (sessionId=$sessionId)", ex)
            return ""
        }
    }

    /**
     * The key keeps the image's parent folder name. For example, device d1, session s9 and a file
     * in folder day1 give the key d1/RecognitionImages/day1/recognition_d1_s9.jpg.
     */
    private fun getFilePathInS3(deviceId: String, sessionId: String, file: File): String {
        val parentName = file.parentFile?.name ?: ""
        return "$deviceId/RecognitionImages/$parentName/recognition_${deviceId}_${sessionId}.jpg"
    }

    /**
     * Subfolders are searched too, and the first match in top-down walk order wins. The dash in
     * the prefix means session abc matches abc-1.jpg or abc-2.JPG, but not abcd-1.jpg. A missing
     * folder or a path that is a file returns null.
     */
    internal fun findRecognitionImageFile(rootFolder: File, sessionId: String): File? {
        if (!rootFolder.exists() || !rootFolder.isDirectory) return null

        val filePrefix = "$sessionId-"
        return rootFolder.walkTopDown().firstOrNull { file ->
            file.isFile && file.name.startsWith(filePrefix) && file.extension.equals("jpg", ignoreCase = true)
        }
    }

    /**
     * This method does not suspend. It only swaps the collector job.
     */
    private fun observeProductUpdate() {
        try {
            if (observeProductUpdateJob?.isActive == true && observeProductUpdateJob?.isCancelled == false) {
                observeProductUpdateJob?.cancel()
                observeProductUpdateJob = null
            }
        } catch (ex: Exception) {
            Log.e("TEST!", "Exception in observeProductPrintLabel: ${ex.message}")
        }
        observeProductUpdateJob = scope.launch {
            // Unlike the label observer, this checks the sending flag on each emission, so turning
            // it off takes effect without a restart.
            // Each update date is sent as the ProductUpdateDateTime attribute.
            productUpdateDateTimeManager.lastProductUpdateDateTimeStateFlow.collect(ProductUpdateDateCollector(this@Monitoring))
        }
    }

    /**
     * The settings are passed in from reInit, so the interval does not change until the next
     * reInit. A value of zero or less disables the heartbeat.
     */
    private fun startPingJob(monitoringSettings: MonitoringSettings) {
        try {
            if (pingJob?.isActive == true && pingJob?.isCancelled == false) {
                pingJob?.cancel()
                pingJob = null
            }
        } catch (ex: Exception) {
            Log.e("TEST!", "Exception in startPingJob: ${ex.message}")
        }

        if (monitoringSettings.pingDuration <= 0) return

        // The first heartbeat goes out at once, and each later one follows pingDuration
        // milliseconds after the previous send has finished.
        pingJob = scope.launch {
            while (isActive) {
                sendHeartbeat()
                delay(monitoringSettings.pingDuration.milliseconds)
            }
        }
    }

    private fun startMonitoringTaskJob() {
        try {
            if (monitoringTaskJob?.isActive == true && monitoringTaskJob?.isCancelled == false) {
                monitoringTaskJob?.cancel()
                monitoringTaskJob = null
            }
        } catch (_: Exception) { }

        // Tasks left unfinished from before are run once at start, whatever their status. After
        // that, each tick runs only when no command is busy and the task flow is not paused.
        monitoringTaskJob = scope.launch {
            executeTaskFromQueue(onlyInQueueStatus = false)
            while (isActive) {
                if (commandStateHandler.anyCommandWithStateIsBusy() == false &&
                    commandStateHandler.monitoringTaskIsPaused() == false
                ) {
                    // Locally queued tasks are drained before the server is asked for new work,
                    // and at most one server task is fetched per tick.
                    if (commandStateHandler.anyCommandWithStateInQueue() == true)
                        executeTaskFromQueue(onlyInQueueStatus = true)
                    else {
                        val taskData = getTask()
                        taskData?.let {
                            taskProcessing(
                                it,
                                { resultParams -> sendTaskResult(it.id, resultParams) },
                                { error, description -> sendTaskError(it.id, error, description) },
                            )
                        }
                    }
                }
                delay(GET_TASK_DELAY.milliseconds)
            }
        }
    }

    /**
     * Each stored entry is JSON parsed into MonitoringTaskData. Its callbacks report back under
     * the id of the parsed task.
     */
    private suspend fun executeTaskFromQueue(onlyInQueueStatus: Boolean) {
        commandStateHandler.getNotCompletedMonitoringTask(onlyInQueueStatus).forEach { taskItem ->
            val taskData =
                gson.fromJson(taskItem.value, MonitoringTaskData::class.java)

            taskProcessing(
                taskData,
                { resultParams -> sendTaskResult(taskData.id, resultParams) },
                { error, description -> sendTaskError(taskData.id, error, description) },
            )
        }
    }

    private suspend fun getTask(): MonitoringTaskData? {
        return monitoringHandler?.getTask()
    }

    /**
     * The executor decides when the task runs. The callbacks fire later and launch their own
     * sends, so this method returns at once.
     */
    private fun taskProcessing(
        taskData: MonitoringTaskData,
        successCallback: (successResultParams: Map<String, String>?) -> Unit,
        errorCallback: (error: String, description: Map<String, String>?) -> Unit,
    ) {
        monitoringTaskExecutor.addProcedureTask(
            taskData,
            successCallback,
            errorCallback
        )
    }

    /**
     * The result map is sent as a JSON string. The error is logged when the send returns false or
     * null, including when there is no handler.
     */
    internal fun sendTaskResult(
        taskId: String,
        resultParams: Map<String, String>?
    ) {
        scope.launch {
            val sendingRequestResult =
                monitoringHandler?.sendTaskResult(taskId, gson.toJson(resultParams))
            if (sendingRequestResult != true) {
                LoggerApp.error(
                    TAG,
                    "The response to the monitoring task request could not be sent (taskId:$taskId, resultParams:$resultParams)"
                )
            }
        }
    }

    /**
     * The description map is sent as JSON. The outcome of the send is not checked.
     */
    internal fun sendTaskError(
        taskId: String,
        error: String,
        description: Map<String, String>?
    ) {
        scope.launch {
            monitoringHandler?.sendTaskError(
                taskId,
                error,
                gson.toJson(description)
            )
        }
    }

    /**
     * The when expression covers every MonitoringType, so adding a type means adding a branch
     * here. New data sources are made each time it is called.
     */
    private fun getMonitoringHandlerByType(type: MonitoringType): IMonitoringHandler =
        when (type) {
            MonitoringType.OBMENIA_MONITORING -> ObmeniaMonitoringHandler(
                settingsManager = settingsManager,
                remoteDataSource = ObmeniaMonitoringRemoteDataSource(context),
                localDataSource = ObmeniaMonitoringLocalDataSource(
                    monitoringSettingsManager,
                    context,
                ),
                gson,
                context,
                passwordManager,
            )
        }

    /**
     * This launches through sendScaleInformation, so the actual send happens asynchronously and
     * its errors are logged there.
     */
    private suspend fun sendCurrentDeviceAttributes() {
        try {
            if (!isLogin) {
                LoggerApp.debug(TAG, "Skip sending device attributes: not logged in")
                return
            }

            val scalesInformation = scaleInformationRepository.getScalesInformation()

            sendScaleInformation(scalesInformation)
        } catch (ex: Exception) {
            LoggerApp.error(TAG, "Failed to send device attributes", ex)
        }
    }

    /**
     * A missing or non-boolean value counts as off, and MONITORING_CALLBACKS_ON below is read the
     * same way.
     */
    private suspend fun getMonitoringIsOnSettingValue(): Boolean {
        return settingsManager.get(SettingType.MONITORING_ON).toBooleanOrNull() ?: false
    }
    private suspend fun getMonitoringTaskIsOnSettingValue(): Boolean {
        return settingsManager.get(SettingType.MONITORING_CALLBACKS_ON).toBooleanOrNull() ?: false
    }

    suspend fun getMonitoringSettings(): MonitoringSettings {
        return monitoringSettingsManager.getMonitoringSettings()
    }

    /**
     * This is fire-and-forget. Calls made before login completes are dropped, not queued.
     */
    fun sendScaleInformation(scaleInformation: ScaleInformation) {
        Log.d(this::class.java.simpleName, "sendScaleInformation")
        scope.launch {
            try {
                if (!isLogin) return@launch

                monitoringHandler?.sendDeviceInformationAttributes(scaleInformation)
            } catch (ex: Exception) {
                LoggerApp.error(TAG, ex)
            }
        }
    }

    fun sendScaleInformation(attributes: Map<String, String>) {
        Log.d(this::class.java.simpleName, "sendScaleAttribute")
        scope.launch {
            try {
                if (!isLogin) return@launch

                monitoringHandler?.sendDeviceInformationAttributes(attributes)
            } catch (ex: Exception) {
                LoggerApp.error(TAG, ex)
            }
        }
    }

    /**
     * The description is the localized string for the code, resolved through the context. A
     * missing handler counts as a failed send and is logged as a warning.
     */
    fun sendAlert(alertErrorCode: MonitoringAlertErrorCode) {
        scope.launch {
            try {
                if (!isLogin) return@launch

                val currentDateTimeUtcString = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                    .apply { timeZone = TimeZone.getTimeZone("UTC") }
                    .format(Date())

                val alertData = MonitoringAlertData(
                    errorCode = alertErrorCode.code,
                    description = context.getString(alertErrorCode.descriptionRes),
                    createdAt = currentDateTimeUtcString
                )

                val result = monitoringHandler?.sendAlert(alertData) ?: false
                if (!result) {
                    LoggerApp.warn(TAG, "Failed to send alert: ${alertErrorCode.name}")
                }
            } catch (ex: Exception) {
                LoggerApp.error(TAG, ex)
            }
        }
    }

    private suspend fun sendHeartbeat() {
        try {
            // Without a handler the tick does nothing, and the ping loop keeps running. Errors are
            // caught so that one failed heartbeat does not stop it.
            val handler = monitoringHandler ?: return
            handler.sendHeartbeat()
        } catch (ex: Exception) {
            LoggerApp.error(TAG, "Heartbeat error", ex)
        }
    }

    private suspend fun sendRecognitionData(eventData: MonitoringRecognitionData) {
        monitoringHandler?.sendRecognitionData(eventData)
    }

    fun logout() {
        scope.launch {
            // isLogin is cleared only after the handler's logout returns, and it is left unchanged
            // when logout throws.
            if (!isLogin) return@launch

            cancelJobs()
            monitoringHandler?.logout()
            isLogin = false
        }
    }

    /**
     * Runs reInit only on first use. It then calls the handler's login again and returns true when
     * the error is null or empty. This path does not update isLogin.
     */
    suspend fun login(): Boolean {
        if (monitoringHandler == null) {
            reInit()
        }

        return monitoringHandler?.login()?.error.isNullOrEmpty()
    }
}
