/*
 * Wraps a vision recognition device from VisionAIDeviceFactoryImpl: it recognizes items, filters
 * and enriches the results, reports confirmed items back with the weight, serves camera photos,
 * and follows USB attach and detach events. initBySettings must run first. It stores the settings,
 * builds the device under deviceMutex and registers the USB receiver. predict fills lastWeight,
 * which confirm then needs when useWeight is on. Attach events reuse the stored settings to
 * rebuild the device, and detach events drop it under the same mutex that guards recognition.
 */
package ru.obmenia.scales.service.main.predict.visionAI

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import com.google.gson.Gson
import java.io.ByteArrayOutputStream
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.models.ConfirmationSource
import ru.obmenia.scales.service.hardware.connection.usb.IUsbConnectorListenerActor
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.predict.PredictionProtocolData
import ru.obmenia.scales.service.main.predict.PredictionProtocolItemData
import ru.obmenia.scales.service.main.predict.RecognitionSource
import ru.obmenia.scales.service.main.predict.base.IAccuracyValueSupportedSettings
import ru.obmenia.scales.service.main.predict.base.IBasePredictionSettings
import ru.obmenia.scales.service.main.predict.base.IPredictionServiceWithConfirm
import ru.obmenia.scales.service.main.predict.base.IPredictionServiceWithPhoto
import ru.obmenia.scales.service.main.predict.visionAI.model.PredictionSessionData
import ru.obmenia.scales.service.repository.base.ICategoryRepository
import ru.obmenia.scales.service.repository.base.IProductRepository

class VisionAIPredictionService @Inject constructor(
    internal val appContext: Context,
    private val scalesHolder: IScalesHolder,
    internal val usbConnectorListenerActor: IUsbConnectorListenerActor,
    private val productRepository: IProductRepository,
    private val categoryRepository: ICategoryRepository,
    internal val gson: Gson
) : IPredictionServiceWithConfirm, IPredictionServiceWithPhoto {
    companion object {
        private const val TAG: String = "VisionAIPredictionService"
    }

    /**
     * Set only by predict, and only when the device returned a result. It stays null until then,
     * and confirm refuses to report while it is null and useWeight is on.
     */
    internal var lastWeight: Double? = null
    var device: IVisionAIDevice? = null
        internal set
    /**
     * Stored before initBySettings checks the type, so rejected settings are kept as well. The USB
     * attach handler reuses whatever is stored here.
     */
    private var currentSettings: IBasePredictionSettings? = null
    /**
     * Guards recognize, the device swap in initBySettings and the teardown on detach. Mutex is not
     * reentrant, so code that holds it must not call anything that locks it again.
     */
    private val deviceMutex = Mutex()
    override val settings: IBasePredictionSettings
        get() = currentSettings ?: throw IllegalStateException("settings are not set")

    /**
     * Taken from the settings, and true when the settings leave it null. When false, confirm
     * reports a weight of 0.0 and does not need lastWeight.
     */
    internal var useWeight = true

    init {
        LoggerApp.debug(TAG, "init VisionAIPredictionService")
    }

    /**
     * Runs on the IO dispatcher. Every failure, including the missing-device check, is logged and
     * swallowed, so callers never see an exception and cannot tell whether anything was reported.
     */
    override suspend fun confirm(code: Int, source: ConfirmationSource, predictionSession: PredictionSessionData?) =
        withContext(Dispatchers.IO) {
            try {
                LoggerApp.debug(
                    TAG,
                    "confirm code: $code lastSid=${predictionSession?.sessionId}  from $source"
                )
                checkNotNull(device) { "The device is not initialized" }
                if (predictionSession == null || predictionSession.sessionId.isEmpty()) {
                    LoggerApp.warn(TAG, "cannot confirm, because  sid is empty $this")
                    return@withContext
                }
                if (lastWeight == null && useWeight) {
                    LoggerApp.debug(TAG, "cannot confirm, because last weight is null")
                    return@withContext
                }
                // For example, with session result codes [12, 40], confirming 40 gives inTop true
                // and confirming 7 gives false.
                val alreadyExistsInSession = predictionSession.sessionResult.map { it.code }.contains(code)
                // The code goes in as both itemId and itemName, in decimal text form.
                checkNotNull(device) { "The device is not initialized" }.reportWithName(
                    sid = predictionSession.sessionId,
                    itemId = "$code",
                    weight = if (useWeight) lastWeight!! else 0.0,
                    inTop = alreadyExistsInSession,
                    itemName = "$code"
                )
            } catch (throwable: Throwable) {
                LoggerApp.error(TAG, "error confirm", throwable)
            }
        }

    /**
     * Registered by initBySettings and unregistered by destroy. An attach rebuilds the device from
     * the stored settings, and a detach of a listed device destroys it.
     */
    private val usbReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            LoggerApp.warn(TAG, "Connected new USB device: $intent. Action: ${intent.action}")
            when (intent.action) {
                UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                    checkAndConnectDevice(intent, this@VisionAIPredictionService)
                }

                UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                    // A missing extra gives the key Pair(null, null), which only matches if the
                    // map contains that key.
                    val device = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                    if (VisionAIDeviceFactoryImpl.ALLOWABLE_VISION_AI_DEVICE_MAP.containsKey(
                            Pair(device?.vendorId, device?.productId)
                        )
                    ) {
                        LoggerApp.warn(TAG, "The ObmeniaVisionAI device is detached")
                        // Each detach launches in a new scope that no lifecycle owns. Taking the
                        // lock means an in-progress recognize finishes before the device is
                        // destroyed.
                        CoroutineScope(Dispatchers.IO).launch {
                            deviceMutex.withLock {
                                this@VisionAIPredictionService.device?.let {
                                    it.destroy()
                                    this@VisionAIPredictionService.device = null
                                }
                            }
                        }
                    }
                }
            }

        }

        private fun checkAndConnectDevice(
            intent: Intent,
            service: VisionAIPredictionService
        ) {
            val attachedDevice: UsbDevice? = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)
            LoggerApp.warn(TAG, "attachedDevice: $attachedDevice. Checking... ${Pair(
                attachedDevice?.vendorId,
                attachedDevice?.productId
            )}")
            if (VisionAIDeviceFactoryImpl.ALLOWABLE_VISION_AI_DEVICE_MAP.containsKey(
                    Pair(attachedDevice?.vendorId, attachedDevice?.productId)
                )
            ) {
                LoggerApp.warn(TAG, "The ObmeniaVisionAI device is connected")
                CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                    LoggerApp.error(TAG, "checkAndConnectDevice", throwable)
                }).launch {
                    // The rebuild is skipped only when the current device reports that it is
                    // initialized and also returns device info. Otherwise it is rebuilt from the
                    // stored settings, and nothing happens if no settings were ever stored.
                    if (service.device?.isInit == true) {
                        val deviceInfo = service.device?.getDeviceInfo()
                        if (deviceInfo != null) {
                            LoggerApp.warn(TAG, "ObmeniaVisionAI is already connected. Device info: $deviceInfo")
                            return@launch
                        }
                    }
                    service.currentSettings?.let {
                        // Destroys the old device, unregisters the receiver and registers it
                        // again. Errors go to the handler above.
                        service.initBySettings(it)
                    }
                }
            }
        }
    }

    override fun isInitialized(): Boolean {
        return device?.isInit ?: false
    }

    /**
     * The device is read again under the lock, so a device detached after the check gives a null
     * result and an empty item list, not an exception.
     */
    override suspend fun predict(
        limit: Int,
        recognitionSource: RecognitionSource,
        onlyFamous: Boolean
    ): PredictionProtocolData = withContext(Dispatchers.IO) {
        checkNotNull(device) { "The device is not initialized" }
        // The measured time includes waiting for the mutex as well as recognition.
        val startPredictionTimeStamp = System.currentTimeMillis()
        val predictResult = deviceMutex.withLock { device?.recognize() }
        val endPredictionTimeStamp = System.currentTimeMillis()
        LoggerApp.debug(TAG, "recognized result: $predictResult")
        val products = mutableListOf<PredictionProtocolItemData>()
        if (predictResult != null) {
            var iteratorIndex = 0
            predictResult.items.forEach {
                // limit counts only accepted items. forEach cannot break, so later items are
                // skipped one by one.
                if (iteratorIndex >= limit) return@forEach
                val accuracyPercent = it.score
                val settings = currentSettings
                var correct = true
                // For example, with minAccuracyValue 60 a score of 55 is dropped, unless the
                // source is LEARNING, which accepts every score.
                if (settings is IAccuracyValueSupportedSettings) {
                    correct = accuracyPercent >= settings.minAccuracyValue
                            || recognitionSource == RecognitionSource.LEARNING
                }
                if (correct) {
                    // toInt throws NumberFormatException for an id that is not numeric, and that
                    // exception leaves predict.
                    val code = it.id.toInt()
                    val product = productRepository.getByCode(code)
                    // Unknown codes are dropped without using up the limit.
                    if (onlyFamous && product == null) return@forEach
                    val category = product?.category?.let { category -> categoryRepository.getById(category) }
                    products.add(PredictionProtocolItemData(code, product, category, accuracyPercent))
                    iteratorIndex++
                }
            }
            // Updated even if every item was filtered out, and it can become null when the scales
            // return nothing.
            lastWeight = scalesHolder.getWeightAndTare()?.weight
        }

        LoggerApp.debug(
            TAG,
            "recognized result with filter: ${products.joinToString { "${it.itemCode} (${it.accuracyPercent})" }}"
        )
        val sid = predictResult?.sid
        // A second scales read, so the weight returned here can differ from lastWeight.
        val weightAndTare = scalesHolder.getWeightAndTare()
        return@withContext PredictionProtocolData(
            sessionId = sid,
            recognitionTime = (endPredictionTimeStamp - startPredictionTimeStamp).toInt(),
            items = products,
            weight = weightAndTare?.weight,
            tare = weightAndTare?.tare
        )
    }

    /**
     * Returns false when there is no device.
     */
    override suspend fun resetDevice(): Boolean = withContext(Dispatchers.IO) {
        device?.resetDevice() ?: false
    }

    override suspend fun getDeviceReady(): Boolean = withContext(Dispatchers.IO) {
        device?.getDeviceReady() ?: false
    }

    override suspend fun initBySettings(settings: IBasePredictionSettings) = withContext(Dispatchers.IO) {
        LoggerApp.debug(TAG, "init by settings $settings")
        currentSettings = settings
        // Throws after the settings are already stored, so currentSettings can hold settings that
        // cannot be used.
        if (settings !is RalbeVioSettings) throw IllegalArgumentException("settings is not VisionAI settings")
        this@VisionAIPredictionService.useWeight = settings.useWeight ?: true
        // A new factory is made on each call. Its model is built only after the old device is
        // destroyed.
        VisionAIDeviceFactoryImpl(
            appContext,
            usbConnectorListenerActor,
            gson
        ).let { device ->
            deviceMutex.withLock {
                // destroy does not lock deviceMutex itself, so calling it here while holding the
                // lock does not deadlock. It also unregisters the receiver, which the next lines
                // register again.
                destroy()
                this@VisionAIPredictionService.device = device.makeVisionAIDeviceModel(settings)
                registerUsbReceiver()
            }
        }

        // Returns true on success. Any exception from the device factory propagates to the caller.
        return@withContext true
    }

    /**
     * Runs on the caller's dispatcher without deviceMutex, so it can overlap a recognize that is
     * running.
     */
    override suspend fun destroy() {
        LoggerApp.debug(TAG, "destroy VisionAIPredictionService")
        unregisterUsbReceiver()
        device?.let {
            it.destroy()
            device = null
        }
    }

    /**
     * Runs on the caller's dispatcher. PNG is lossless, so the quality value is ignored, and the
     * device image is recycled after encoding.
     */
    override suspend fun getPhotoBytes(): ByteArray? {
        val bitmap = device?.getImage() ?: return null
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        val byteArray: ByteArray = stream.toByteArray()
        bitmap.recycle()
        return byteArray
    }


    override suspend fun getPhotoBitmap(): Bitmap? = withContext(Dispatchers.IO) {
        var original: Bitmap? = null
        try {
            original = device?.getImage() ?: return@withContext null
            // The calibration rectangle says which part of the frame to crop.
            val data = device?.getCalibration()
            if (data == null) {
                LoggerApp.warn(TAG, "getPhotoBitmap. calibration is null")
            } else if (data.width > 0 && data.height > 0) {
                // For example, left 10, top 20, width 300, height 200 needs a source of at least
                // 310 by 220. A rectangle out of bounds throws IllegalArgumentException, which the
                // Exception branch logs and turns into null.
                val result = Bitmap.createBitmap(original, data.left, data.top, data.width, data.height)
                // The original is recycled unless the crop is the original itself, so only the
                // returned bitmap outlives this call.
                if (result !== original && !original.isRecycled) original.recycle()
                return@withContext result
            } else {
                LoggerApp.warn(TAG, "getPhotoBitmap. The recognition device returned zero calibration data")
            }
            // A null or non-positive calibration yields null, never the uncropped image.
            if (!original.isRecycled) original.recycle()
            null
        } catch (exception: Exception) {
            LoggerApp.warn(TAG, "getPhotoBitmap. " + exception.message)
            if (original != null && !original.isRecycled) original.recycle()
            null
        } catch (throwable: Throwable) {
            if (original != null && !original.isRecycled) original.recycle()
            throw throwable
        }
    }

    /**
     * Failures are only logged, so the service can keep running with no USB events.
     */
    internal fun registerUsbReceiver() {
        try {
            LoggerApp.warn(TAG, "registerUsbReceiver")
            val filter = IntentFilter()
            filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
            filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
            appContext.registerReceiver(usbReceiver, filter)
        } catch (ex: Exception) {
            LoggerApp.error(TAG, "registerUsbReceiver", ex)
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered,
     * which is why destroy can call this safely before any registration.
     */
    private fun unregisterUsbReceiver() {
        try {
            LoggerApp.warn(TAG, "unregisterUsbReceiver")
            appContext.unregisterReceiver(usbReceiver)
        } catch (exception: Exception) {
            // The receiver was not registered
            return
        }
    }
}
