/*
 * Turns a RalbeVioDevice into a prediction service that recognizes products, reports the code the
 * user confirms and supplies photos. initBySettings must run first: it stores the settings, reads
 * useWeight and builds the device, and destroy releases the device again. predict asks the device
 * to recognize, parses the JSON result into items looked up in the product repository and stores
 * the session id, the recognized codes and the scale weight. confirm later reads that shared state
 * and reports only if the scale still shows the same weight. The photo methods fetch the device
 * image as PNG bytes or cropped to the device calibration.
 */
package ru.obmenia.scales.service.main.predict.ralbevio

import android.content.Context
import android.graphics.Bitmap
import android.util.Log

import com.google.gson.Gson

import java.io.ByteArrayOutputStream

import javax.inject.Inject

import org.json.JSONArray
import org.json.JSONException

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.hardware.connection.usb.IUsbConnectorListenerActor
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.predict.PredictionProtocolData
import ru.obmenia.scales.service.main.predict.PredictionProtocolItemData
import ru.obmenia.scales.service.main.predict.base.IBasePredictionSettings
import ru.obmenia.scales.service.main.predict.base.IPredictionServiceWithConfirm
import ru.obmenia.scales.service.main.predict.base.IPredictionServiceWithPhoto
import ru.obmenia.scales.service.repository.base.IProductRepository

class RalbeVioPrediction @Inject constructor(
    private val appContext: Context,
    private val scalesHolder: IScalesHolder,
    private val usbConnectorListenerActor: IUsbConnectorListenerActor,
    private val productRepository: IProductRepository,
    private val gson: Gson
) : IPredictionServiceWithConfirm, IPredictionServiceWithPhoto {

    companion object {
        private const val TAG = "RalbeVioPrediction"
    }

    init {
        LoggerApp.debug(TAG, "init RalbeVioPrediction")
    }

    /**
     * Null until initBySettings and again after destroy; while null, predict returns no items,
     * confirm fails and logs, and the photo methods return null.
     */
    var device: RalbeVioDevice? = null
        private set

    private var settings: IBasePredictionSettings? = null
    lateinit var allProductsCode: IntArray
    /**
     * This and the next two fields are set together by predict, and only when recognition returns
     * non-blank text; confirm needs all of them.
     */
    private var lastSid: String? = null
    private var lastWeight: Double? = null
    var lastRecognizedResult: IntArray? = null
    /**
     * When false, confirm reports a weight of 0.0, and a missing stored weight does not stop it by
     * itself.
     */
    private var useWeight = true

    override suspend fun confirm(code: Int) {
        try {
            Log.e(TAG, "confirm code: $code lastSid=$lastSid")
            if (lastSid == null) {
                LoggerApp.warn(TAG, "cannot confirm, because last sid is null $this")
                return
            }
            val previousWeight = lastWeight
            if (previousWeight == null && useWeight) {
                LoggerApp.debug(TAG, "cannot confirm, because last weight is null")
                return
            }
            val currentWeight = scalesHolder.getWeightAndTare()
            // Exact equality is required: a weight of 0.512 stored by predict against 0.514 now
            // aborts, so a changed load is not confirmed as the earlier recognition.
            if (previousWeight != currentWeight?.weight) {
                LoggerApp.warn(TAG, "cannot confirm, because last weight is not equal current")
                return
            }
            val device = device ?: throw IllegalStateException("The device is not initialized")
            // The fourth argument tells whether the chosen code was among the recognized ones; the
            // code string is passed both as id and as name.
            device.reportWithName(
                lastSid!!,
                code.toString(),
                if (useWeight) lastWeight!!.toDouble() else 0.0,
                lastRecognizedResult!!.contains(code),
                code.toString()
            )
        } catch (e: Throwable) {
            // Any failure, including an uninitialized device, is logged and not rethrown.
            LoggerApp.error(TAG, "error confirm", e)
        }
    }

    @Throws(JSONException::class)
    override suspend fun predict(limit: Int): PredictionProtocolData {
        val time0 = System.currentTimeMillis()
        val recognitionResult: RalbeVioRecognizedData? = device?.recognize()
        val time1 = System.currentTimeMillis()
        LoggerApp.debug(TAG, "recognized result: $recognitionResult")
        val items = mutableListOf<PredictionProtocolItemData>()
        if (recognitionResult != null && recognitionResult.recognitionResult.isNotBlank()) {
            val json = JSONArray(recognitionResult.recognitionResult)
            (1 until json.length()).forEach {
                val itemJson: JSONArray = json.getJSONArray(it)
                val itemKey = itemJson.getString(0)
                // Entries with an empty code are dropped.
                if (!itemKey.isEmpty() ) {
                    val itemCode = itemKey.toInt()
                    val item = productRepository.getByCode(itemKey.toInt())
                    val weight = itemJson.getString(1).toDoubleOrNull() ?: 0.0
                    items.add(PredictionProtocolItemData(itemCode, item, weight))
                }
            }
            lastRecognizedResult = items.map { it.itemCode }.toIntArray()
            // The weight at recognition time, which confirm compares against later.
            lastWeight = scalesHolder.getWeightAndTare()?.weight
            lastSid = recognitionResult.conversationId
        }
        val sid = if (recognitionResult != null && recognitionResult.recognitionResult.isNotBlank()) recognitionResult.conversationId else null
        // The elapsed time covers only the recognize call; the sid is null whenever recognition
        // gave no text.
        return PredictionProtocolData(sid, (time1 - time0).toInt(), null, items, scalesHolder.getWeightAndTare()?.weight, scalesHolder.getWeightAndTare()?.tare)
    }

    override suspend fun initBySettings(settings: IBasePredictionSettings): Boolean {
        LoggerApp.debug(TAG, "init by settings $settings")
        this.settings = settings

        // The settings are stored before this check, so getSettings returns them even when this
        // throws.
        if (settings !is RalbeVioSettings) {
            throw IllegalArgumentException("settings is not RalbeVio settings")
        }
        // A missing useWeight defaults to true.
        useWeight = settings.useWeight ?: true
        device = RalbeVioDevice(
            appContext,
            settings.clientId,
            settings.factoryName,
            settings.productName,
            usbConnectorListenerActor,
            gson
        )
        return true
    }

    override suspend fun destroy() {
        LoggerApp.debug(TAG, "destroy ralbeVio prediction service")
        device?.let {
            it.destroy()
            device = null
        }
    }

    /**
     * Throws if initBySettings has never stored settings.
     */
    override fun getSettings(): IBasePredictionSettings {
        settings?.let {
            return it
        } ?: throw IllegalStateException("settings are not set")
    }

    override suspend fun getPhotoBytes(): ByteArray? {
        val device = device ?: return null
        val photoBitmap = device.getImage() ?: return null

        val stream = ByteArrayOutputStream()
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        photoBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)

        val byteArray = stream.toByteArray()
        // The bytes are already copied out, so recycling the bitmap does not affect the result.
        photoBitmap.recycle()
        return byteArray
    }

    override suspend fun getPhotoBitmap(): Bitmap? {
        try {
            val device = device ?: return null
            val photoBitmap = device.getImage() ?: return null
            // the device may have been released while the image was being fetched
            val calibration = this.device?.getCalibration() ?: return null
            // Crops only when both dimensions are positive; left 10, top 20, width 300, height 200
            // gives a 300x200 region from (10,20), and a rectangle outside the image throws and
            // ends in the catch below.
            return if (calibration.width > 0 && calibration.height > 0) {
                Bitmap.createBitmap(photoBitmap, calibration.left, calibration.top, calibration.width, calibration.height)

            } else {
                LoggerApp.warn(TAG, "getPhotoBitmap. The recognition device returned zero calibration data")
                null
            }
        } catch (e: Exception) {
            LoggerApp.warn(TAG, "getPhotoBitmap. ${e.message}")
            return null
        }
    }
}
