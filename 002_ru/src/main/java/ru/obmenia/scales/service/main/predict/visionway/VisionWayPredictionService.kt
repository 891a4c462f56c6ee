/*
 * Connects the scales to a remote recognition service through a REST client. It keeps the
 * settings, takes a camera frame and the current weight, sends them for prediction, and matches
 * the returned product codes to local products and categories. initBySettings must succeed first,
 * because predict, confirm, syncCodes and getDeviceReady all rely on the api field it sets. The
 * last prediction response is kept so that a later confirm can report the chosen item against that
 * prediction's id and its suggested codes. destroy clears all three state fields.
 */
package ru.obmenia.scales.service.main.predict.visionway

import android.content.Context
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.models.ConfirmationSource
import ru.obmenia.scales.service.main.predict.PredictionProtocolData
import ru.obmenia.scales.service.main.predict.PredictionProtocolItemData
import ru.obmenia.scales.service.main.predict.RecognitionSource
import ru.obmenia.scales.service.main.predict.ShortPredictionProductData
import ru.obmenia.scales.service.main.predict.base.IBasePredictionSettings
import ru.obmenia.scales.service.main.predict.base.IPredictionServiceWithConfirm
import ru.obmenia.scales.service.main.predict.base.IPredictionServiceWithSync
import ru.obmenia.scales.service.main.predict.visionAI.model.PredictionSessionData
import ru.obmenia.scales.service.main.predict.visionway.model.VisionWaySettings
import ru.obmenia.scales.service.main.predict.visionway.rest.VisionWayRestApi
import ru.obmenia.scales.service.main.predict.visionway.rest.model.VisionWayPredictionResponse
import ru.obmenia.scales.service.repository.base.ICategoryRepository
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.settings.camera.CameraHolder

class VisionWayPredictionService @Inject constructor(
    private val context: Context,
    private val cameraHolder: CameraHolder,
    private val scalesHolder: IScalesHolder,
    private val productRepository: IProductRepository,
    private val categoryRepository: ICategoryRepository,
    private val gson: Gson
) : IPredictionServiceWithConfirm, IPredictionServiceWithSync {

    /**
     * A non-null value marks the service as initialized; isInitialized checks only this field.
     */
    private var api: IVisionWayAPI? = null
    private var visionWaySettings: VisionWaySettings? = null
    /**
     * Each predict call overwrites this, even with a null response. confirm does nothing while it
     * is null.
     */
    private var lastPrediction: VisionWayPredictionResponse? = null

    override suspend fun initBySettings(settings: IBasePredictionSettings): Boolean {
        // Settings of any other type return false and leave the existing state unchanged.
        val visionWaySettings = settings as? VisionWaySettings ?: return false
        // The settings are stored before the URL is checked, so getSettings returns them even when
        // initialization then fails.
        this.visionWaySettings = visionWaySettings
        
        return try {
            // A blank URL returns false straight away, and no api instance is created.
            if (visionWaySettings.url.isBlank()) {
                LoggerApp.error("VisionWayPredictionService", "Cannot initialize VisionWay: URL is empty")
                return false
            }
            // If building the client throws, the catch below logs the error and returns false.
            api = VisionWayRestApi(visionWaySettings.url, gson)
            LoggerApp.debug("VisionWayPredictionService", "Initialized VisionWay with URL: ${visionWaySettings.url}")
            true
        } catch (e: Exception) {
            LoggerApp.error("VisionWayPredictionService", "Failed to initialize VisionWay API", e)
            false
        }
    }

    override suspend fun destroy() {
        api = null
        visionWaySettings = null
        lastPrediction = null
    }

    // This throws before the first initBySettings and after destroy.
    override val settings: IBasePredictionSettings
        get() = visionWaySettings ?: throw IllegalStateException("No settings")

    override fun isInitialized(): Boolean = api != null

    override suspend fun predict(
        limit: Int,
        recognitionSource: RecognitionSource,
        onlyFamous: Boolean
    ): PredictionProtocolData = withContext(Dispatchers.IO) {
        // The whole prediction runs on the IO dispatcher. It throws when initialization has not
        // succeeded.
        val apiInstance = api ?: throw IllegalStateException("VisionWay not initialized")
        val config = visionWaySettings ?: throw IllegalStateException("Settings not found")

        // Use CameraHolder to get the frame
        if (!cameraHolder.isOpened()) {
            // The camera is opened only when needed. If it is switched off, this fails rather than
            // opening it.
            if (!cameraHolder.getCameraIsOn()) {
                throw IllegalStateException("Camera is OFF")
            }
            if (!cameraHolder.openCamera()) {
                throw IllegalStateException("Failed to open camera")
            }
        }

        val startTime = System.currentTimeMillis()
        // Get photo from camera
        val imageBytes = cameraHolder.makePhoto()
        val photoTime = System.currentTimeMillis()
        
        // Get current weight
        val weightData = scalesHolder.getWeightAndTare()
        // When there is no weight reading, 0.0 is sent as the weight.
        val weight = weightData?.weight ?: 0.0

        val response = apiInstance.predict(config.cashboxId, imageBytes, weight)
        val successTime = System.currentTimeMillis()
        lastPrediction = response

        // A null response or a null suggestion list gives an empty item list.
        val items = response?.supposedItems?.let { supposedItems ->
            supposedItems.mapIndexedNotNull { index, codeStr ->
                if (index >= limit) return@mapIndexedNotNull null
                // The limit check above uses the original index, so entries dropped here still
                // take up slots. With limit 3 and a non-numeric second code, at most two items
                // come back.
                val code = codeStr.toIntOrNull() ?: return@mapIndexedNotNull null
                
                val product = productRepository.getByCode(code)
                // With onlyFamous, codes that have no local product are dropped. Otherwise they
                // are kept with a null product and category.
                if (onlyFamous && product == null) return@mapIndexedNotNull null

                val category = product?.category?.let { categoryRepository.getById(it) }
                // Confidence falls off in a straight line with position. For four suggestions it
                // is 1.0, 0.75, 0.5 and 0.25.
                PredictionProtocolItemData(
                    itemCode = code,
                    product = product,
                    category = category,
                    accuracyPercent = 1.0 - (index.toDouble() / (supposedItems.size.coerceAtLeast(1)))
                )
            }
        } ?: emptyList()

        LoggerApp.debug("VisionWayPredictionService", "Predict took ${successTime - startTime}ms (Photo: ${photoTime - startTime}ms, API: ${successTime - photoTime}ms)")

        // The tare comes from the same reading as the weight. The elapsed milliseconds are cut
        // down to Int.
        PredictionProtocolData(
            sessionId = response?.predictionId,
            recognitionTime = (successTime - startTime).toInt(),
            items = items,
            weight = weight,
            tare = weightData?.tare
        )
    }

    override suspend fun confirm(code: Int, source: ConfirmationSource, predictionSession: PredictionSessionData?) =
        confirm(code, source, predictionSession, null, null)

    suspend fun confirm(
        code: Int,
        source: ConfirmationSource,
        predictionSession: PredictionSessionData?,
        barcode: String?,
        interfaceType: String?
    ) {
        // With no client or no earlier prediction, the confirmation is silently skipped.
        val apiInstance = api ?: return
        val lastPred = lastPrediction ?: return
        
        val product = productRepository.getByCode(code)
        // The barcode falls back to the product's code as text, and then to an empty string when
        // the product is unknown.
        val finalBarcode = barcode ?: product?.code?.toString() ?: ""

        // Only a PREDICTION source counts as "Accepted". pickMethod sends the enum constant's
        // name.
        val pickAlgorithm = if (source == ConfirmationSource.PREDICTION) "Accepted" else "Manual"
        val pickMethod = source.name
        val interfaceTypeToUse = if (interfaceType.isNullOrBlank()) "ScaleUI" else interfaceType

        // The suggestions from the last prediction are sent back as JSON, so the pick is tied to
        // what was offered.
        val topsJson = gson.toJson(lastPred.supposedItems)

        // Network errors are logged and not rethrown, so callers cannot tell whether the
        // confirmation went through.
        withContext(Dispatchers.IO) {
            try {
                val success = apiInstance.confirm(
                    predictionId = lastPred.predictionId,
                    actualItem = code.toString(),
                    pickAlgorithm = pickAlgorithm,
                    pickMethod = pickMethod,
                    barcode = finalBarcode,
                    interfaceType = interfaceTypeToUse,
                    currentTops = topsJson
                )
                LoggerApp.debug("VisionWayPredictionService", "Confirm result for code $code: $success (barcode: $finalBarcode)")
            } catch (e: Exception) {
                LoggerApp.error("VisionWayPredictionService", "Error confirming code $code", e)
            }
        }
    }

    override suspend fun syncCodes(products: List<ShortPredictionProductData>): Boolean {
        val apiInstance = api ?: return false
        val currentSettings = visionWaySettings ?: return false

        // Builds category name → (product name → code). Products that share a name within one
        // category overwrite each other, and the last one wins.
        val assortment = mutableMapOf<String, MutableMap<String, Int>>()
        products.forEach {
            // Products with no category name are grouped under a fixed fallback name.
            val category = it.categoryName ?: "Without category"
            if (!assortment.containsKey(category)) {
                assortment[category] = mutableMapOf()
            }
            assortment[category]!![it.name] = it.code
        }

        val jsonString = gson.toJson(assortment)

        // Returns the client's result, or false if the request throws.
        return withContext(Dispatchers.IO) {
            try {
                apiInstance.updateAssortment(currentSettings.cashboxId, jsonString)
            } catch (e: Exception) {
                LoggerApp.error("VisionWayPredictionService", "Error updating assortment", e)
                false
            }
        }
    }

    /**
     * Always reports success without contacting the service.
     */
    override suspend fun resetDevice(): Boolean = true

    override suspend fun getDeviceReady(): Boolean = withContext(Dispatchers.IO) {
        // Returns false when the service is not initialized.
        api?.getStatus() ?: false
    }

    companion object {
        private const val TAG = "VisionWayPredictionService"
    }
}
