/*
 * Wraps a RalbeVioDevice behind the prediction-service interfaces. initBySettings must run first:
 * it stores the settings and builds the device, and without it predict returns nothing, confirm
 * only logs an error, and the photo methods return null. predict runs the device's recognition,
 * turns its JSON rows into items looked up in the product repository, and saves the scale weight
 * in lastWeight. confirm then reports the chosen code back to the device under the same session
 * id, using that saved weight. destroy releases the device, and initBySettings must run again
 * after it.
 */
package ru.obmenia.scales.service.main.predict.ralbevio

import android.content.Context
import android.graphics.Bitmap
import com.google.gson.Gson
import java.io.ByteArrayOutputStream
import javax.inject.Inject
import org.json.JSONArray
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
import ru.obmenia.scales.service.main.predict.visionAI.RalbeVioSettings
import ru.obmenia.scales.service.main.predict.visionAI.model.PredictionSessionData
import ru.obmenia.scales.service.repository.base.IProductRepository

class RalbeVioPredictionService @Inject constructor(
    private val appContext: Context,
    private val scalesHolder: IScalesHolder,
    private val usbConnectorListenerActor: IUsbConnectorListenerActor,
    private val productRepository: IProductRepository,
    private val gson: Gson
) : IPredictionServiceWithConfirm, IPredictionServiceWithPhoto {
    companion object {
        private const val TAG = "RalbeVioPrediction"
    }

    /**
     * Only predict sets this, and only after a non-blank recognition result. While it is null and
     * useWeight is true, confirm refuses to report.
     */
    private var lastWeight: Double? = null
    /**
     * initBySettings replaces this with the settings value, and a null setting counts as true.
     */
    private var useWeight: Boolean = true

    init {
        useWeight = true
        LoggerApp.debug(TAG, "init RalbeVioPrediction")
    }

    /**
     * The device is null until initBySettings runs and again after destroy. Every device-backed
     * method treats null as "not ready".
     */
    var device: RalbeVioDevice? = null
        private set
    private var currentSettings: IBasePredictionSettings? = null
    /**
     * Reading this before initBySettings throws.
     */
    override val settings: IBasePredictionSettings
        get() = currentSettings ?: throw IllegalStateException("settings are not set")

    override suspend fun confirm(code: Int, source: ConfirmationSource, predictionSession: PredictionSessionData?) {
        try {
            LoggerApp.debug(
                TAG, "confirm code: $code lastSid=${predictionSession?.sessionId}" +
                        "  from $source"
            )
            if (predictionSession == null || predictionSession.sessionId.isEmpty()) {
                LoggerApp.warn(TAG, "cannot confirm, because  sid is empty $this")
                return
            }

            // When useWeight is false, a missing weight is allowed and 0.0 is sent in its place.
            if (lastWeight == null && useWeight) {
                LoggerApp.debug(TAG, "cannot confirm, because last weight is null")
                return
            }
            val device = device ?: throw IllegalStateException("The device is not initialized")
            // The fourth argument tells whether the confirmed code was one of the session's
            // predictions. For example, if the session returned codes [12, 40], confirming 40
            // sends true and confirming 7 sends false.
            device.reportWithName(
                predictionSession.sessionId,
                code.toString(),
                if (useWeight) lastWeight!! else 0.0,
                predictionSession.sessionResult.map { it.code }.contains(code),
                code.toString()
            )
        } catch (e: Throwable) {
            // Any failure, including an uninitialized device, is logged and swallowed, so callers
            // never see an exception from confirm.
            LoggerApp.error(TAG, "error confirm", e)
        }
    }

    override fun isInitialized(): Boolean {
        return device?.isInit() ?: false
    }

    override suspend fun predict(limit: Int, recognitionSource: RecognitionSource, onlyFamous: Boolean): PredictionProtocolData {
        val start = System.currentTimeMillis()
        // With no device, recognition is null, so the result has no items and a null session id.
        val recognition = device?.recognize()
        val end = System.currentTimeMillis()
        val items = mutableListOf<PredictionProtocolItemData>()
        if (recognition != null && recognition.recognitionResult.isNotBlank()) {
            val jsonArray = JSONArray(recognition.recognitionResult)
            // The loop starts at index 1, so element 0 is skipped. Each later element is an array
            // with the code at position 0 and the accuracy string at position 1.
            for (i in 1 until jsonArray.length()) {
                val itemArray = jsonArray.getJSONArray(i)
                val itemCode = itemArray.getString(0)
                if (itemCode.isNotEmpty()) {
                    val accuracyStr = itemArray.getString(1)
                    // An accuracy that does not parse counts as 1.0, which passes any minimum.
                    val accuracy = accuracyStr.toDoubleOrNull() ?: 1.0
                    val set = currentSettings
                    if (set is IAccuracyValueSupportedSettings) {
                        // Items below the minimum are dropped unless the source is LEARNING. For
                        // example, with a minimum of 0.5, an accuracy of 0.3 is dropped for normal
                        // recognition but kept while learning.
                        if (accuracy >= set.minAccuracyValue || (recognitionSource == RecognitionSource.LEARNING)) {
                            // toInt throws on a non-numeric code, and predict does not catch it.
                            val code = itemCode.toInt()
                            val product = productRepository.getByCode(code)
                            items.add(
                                PredictionProtocolItemData(
                                    itemCode = code, product = product, accuracyPercent = accuracy
                                )
                            )
                        }
                    } else {
                        // Settings without an accuracy value get no filtering at all.
                        val code = itemCode.toInt()
                        val product = productRepository.getByCode(code)
                        items.add(
                            PredictionProtocolItemData(
                                itemCode = code, product = product, accuracyPercent = accuracy
                            )
                        )
                    }
                }
            }
            val weightAndTare = scalesHolder.getWeightAndTare()
            // A blank or missing result leaves the previous lastWeight in place.
            lastWeight = weightAndTare?.weight
        }
        LoggerApp.debug(TAG, "recognized result with filter: ${items.joinToString { "${it.itemCode} (${it.accuracyPercent})" }}")
        // The scale is read again here, so weight and tare are filled in even when recognition
        // failed.
        val weightAndTare = scalesHolder.getWeightAndTare()
        // recognitionTime covers only the device's recognize call.
        return PredictionProtocolData(
            sessionId = if (recognition == null || recognition.recognitionResult.isBlank()) null else recognition.conversationId,
            recognitionTime = (end - start).toInt(),
            items = items,
            weight = weightAndTare?.weight,
            tare = weightAndTare?.tare
        )
    }

    override suspend fun resetDevice(): Boolean {
        return device?.resetDevice() ?: false
    }

    override suspend fun getDeviceReady(): Boolean {
        return device?.getDeviceReady() ?: false
    }

    override suspend fun initBySettings(settings: IBasePredictionSettings): Boolean {
        LoggerApp.debug(TAG, "init by settings $settings")
        // The settings are stored before the type check, so a rejected settings object still
        // becomes the current settings.
        currentSettings = settings
        if (settings is RalbeVioSettings) {
            useWeight = settings.useWeight ?: true
            this.device = RalbeVioDevice(
                appContext,
                settings.clientId,
                settings.factoryName,
                settings.productName,
                usbConnectorListenerActor,
                gson
            )
            return true
        } else {
            throw IllegalArgumentException("settings is not RalbeVio settings")
        }
    }

    override suspend fun destroy() {
        LoggerApp.debug(TAG, "destroy ralbeVio prediction service")
        device?.destroy()
        device = null
    }

    override suspend fun getPhotoBytes(): ByteArray? {
        return device?.getImage()?.let {
            val outputStream = ByteArrayOutputStream()
            // PNG is lossless, so the quality value of 100 has no effect. The bitmap is recycled
            // right after compressing and cannot be used again.
            it.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            val byteArray = outputStream.toByteArray()
            it.recycle()
            return@let byteArray
        }
    }

    override suspend fun getPhotoBitmap(): Bitmap? {
        return try {
            // The image is cropped to the device's calibration rectangle. A missing image or
            // missing calibration gives null.
            device?.let { device ->
                device.getImage()?.let { image ->
                    device.getCalibration()?.let { calibration ->
                        if (calibration.width > 0 && calibration.height > 0) {
                            // If the rectangle reaches outside the image, createBitmap throws, and
                            // the catch below turns that into null.
                            Bitmap.createBitmap(
                                image,
                                calibration.left,
                                calibration.top,
                                calibration.width,
                                calibration.height
                            )
                        } else {
                            LoggerApp.warn(TAG, "getPhotoBitmap. The recognition device returned zero calibration data")
                            null
                        }
                    }
                }
            }
        } catch (e: Exception) {
            LoggerApp.warn(TAG, "getPhotoBitmap. ${e.message}")
            null
        }
    }
}
