/*
 * Recognises products through a ScalaVision server. initBySettings builds the API client and opens
 * the camera. Each prediction then checks the scale weight, takes a photo, sends it to the server
 * and turns the returned label names into integer product codes. predict and confirm share one
 * mutex and two fields, lastPredictionId and lastPredictionWeight, so a confirmation is sent
 * against the latest prediction id only while the weight is unchanged. Until initBySettings
 * succeeds, the client is null: the prediction paths fail, and the sync and reset calls return
 * false.
 */
package ru.obmenia.scales.service.main.predict.scalavision

import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.models.ConfirmationSource
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.predict.PredictionProtocolData
import ru.obmenia.scales.service.main.predict.PredictionProtocolItemData
import ru.obmenia.scales.service.main.predict.RecognitionSource
import ru.obmenia.scales.service.main.predict.ShortPredictionProductData
import ru.obmenia.scales.service.main.predict.base.IBasePredictionSettings
import ru.obmenia.scales.service.main.predict.base.IPredictionServiceWithConfirm
import ru.obmenia.scales.service.main.predict.base.IPredictionServiceWithSync
import ru.obmenia.scales.service.main.predict.scalavision.model.Label
import ru.obmenia.scales.service.main.predict.scalavision.model.ScalaVisionConfirmRequest
import ru.obmenia.scales.service.main.predict.visionAI.model.PredictionSessionData
import ru.obmenia.scales.service.repository.base.ICategoryRepository
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.settings.camera.CameraHolder

class ScalaVisionPredictionService @Inject constructor(
    private val cameraHolder: CameraHolder,
    private val scalesHolder: IScalesHolder,
    private val productRepository: IProductRepository,
    private val categoryRepository: ICategoryRepository
) : IPredictionServiceWithConfirm, IPredictionServiceWithSync {

    companion object {
        const val TAG = "ScalaVisionPrediction"
    }

    /**
     * Serialises predict and confirm around the shared prediction state. Kotlin's Mutex is not
     * reentrant, so the private helpers called from confirm must never lock it again.
     */
    private val mutex = Mutex()

    /**
     * Server-side id of the latest successful prediction, used by mConfirm. It is null before any
     * prediction and after checkCanPredict or reset.
     */
    private var lastPredictionId: String? = null

    /**
     * Assigned only after getLabels succeeds, so a non-null value means the server answered at
     * least once; isInitialized reports exactly this.
     */
    private var scalaVisionAPI: ScalaVisionAPI? = null
    private var currentSettings: IBasePredictionSettings? = null

    /**
     * Weight stored by checkCanPredict, compared with an exact Double check in confirm. For
     * example, a prediction at 0.350 followed by a reading of 0.352 makes confirm reset instead of
     * confirming.
     */
    private var lastPredictionWeight: Double? = 0.0

    /**
     * Wrong settings types throw before any state changes. Otherwise the settings are stored even
     * when the server is unreachable. A true result means the server answered; the camera opening
     * only logs on failure.
     */
    override suspend fun initBySettings(settings: IBasePredictionSettings): Boolean {
        if (settings !is ScalaVisionSettings) {
            throw IllegalArgumentException("cannot cast settings to scala vision settings")
        }
        this.currentSettings = settings

        LoggerApp.debug(TAG, "init scala vision prediction $settings")

        try {
            // Cleared first so that a failed re-initialisation leaves the service reporting itself
            // as not initialised, rather than keeping the previous client.
            scalaVisionAPI = null
            val api = ScalaVisionAPI(settings.url, settings.token)
            val getLabelsResponse = api.getLabels()

            if (!getLabelsResponse.success) {
                LoggerApp.warn(TAG, "unsuccessful response from ScalaVision server")
                return false
            }

            scalaVisionAPI = api
        } catch (e: Throwable) {
            LoggerApp.error(TAG, "error ", e)
            return false
        }

        if (cameraHolder.isOpened()) {
            return true
        }

        if (!cameraHolder.openCamera()) {
            LoggerApp.warn(TAG, "cannot open camera")
        }

        return true
    }

    /**
     * Order matters: the weight is stored and the id cleared before the camera check, so a closed
     * camera still discards the previous prediction id.
     */
    private suspend fun checkCanPredict(): Boolean {
        val currentWeight = scalesHolder.getWeightAndTare()?.weight
        if (currentWeight == null) {
            LoggerApp.warn(TAG, "current weight is null, cannot predict, return")
            return false
        }

        if (currentWeight <= 0) {
            LoggerApp.warn(TAG, "current weight $currentWeight <= 0.0, cannot predict, return")
            return false
        }
        lastPredictionWeight = currentWeight
        // The previous prediction no longer matches the stored weight, so its id is dropped.
        lastPredictionId = null

        if (!cameraHolder.isOpened()) {
            LoggerApp.warn(TAG, "camera is not opened")
            return false
        }

        return true
    }

    /**
     * Used only by confirm, and only when no prediction id exists. It wraps errors in a Result
     * instead of throwing; the returned codes are ignored, and only the lastPredictionId side
     * effect matters.
     */
    private suspend fun mPredict(limit: Int): Result<List<Int>> {
        return try {
            if (!checkCanPredict()) {
                return Result.failure(IllegalArgumentException("check unsuccessful"))
            }

            LoggerApp.debug(TAG, "start make photo")

            val photo = cameraHolder.makePhoto()

            LoggerApp.debug(TAG, "made photo")

            val predicted = getPredictedCodesByPhoto(limit, photo)

            Result.success(predicted)
        } catch (e: Exception) {
            e.message?.let { LoggerApp.error("ApiService", it) }
            LoggerApp.debug("ApiService", e)
            Result.failure(e)
        }
    }

    /**
     * Any error here, including a non-numeric label, yields an empty list. With labels "12" and
     * "abc", the id is already stored before toInt throws, so the list is empty but confirm can
     * still proceed.
     */
    private suspend fun getPredictedCodesByPhoto(limit: Int, photoData: ByteArray): List<Int> {
        try {
            val api = scalaVisionAPI ?: error("Prediction service is off")
            val response = api.predict(limit, photoData) ?: error("Prediction service is off")

            if (!response.success) {
                throw IllegalArgumentException("unsuccessful response from ScalaVisionAPI for get predicted products with camera with error ${response.error}")
            }

            val data = response.body!!.data

            lastPredictionId = data.predictionId

            LoggerApp.debug(TAG, "Success response predict, codes = ${data.predictions.joinToString { it.labelName }}")

            return data.predictions.map { it.labelName.toInt() }
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            return emptyList()
        }
    }

    @Throws(IOException::class)
    override suspend fun predict(
        limit: Int,
        recognitionSource: RecognitionSource,
        onlyFamous: Boolean
    ): PredictionProtocolData {
        // The whole check, photo, request and mapping run under the lock, so a concurrent confirm
        // sees either the old id or the new one. Unlike mPredict, errors propagate to the caller.
        mutex.withLock {
            if (!checkCanPredict()) {
                throw IllegalArgumentException("check unsuccessful")
            }

            // Taken after the checks and before the photo, so the reported recognition time covers
            // camera capture as well as the server round trip.
            val startedAt = System.currentTimeMillis()

            val api = scalaVisionAPI ?: error("Prediction service is off")

            val photo = cameraHolder.makePhoto()

            val response = api.predict(limit, photo) ?: error("Prediction service is off")

            val endedAt = System.currentTimeMillis()

            if (!response.success) {
                throw IllegalArgumentException("unsuccessful response from ScalaVisionAPI for get predicted products with camera with error ${response.error}")
            }

            val data = response.body!!.data

            lastPredictionId = data.predictionId

            LoggerApp.debug(TAG, "Success response predict, codes = ${data.predictions.joinToString { it.labelName }}")

            // Read again after the server responds, so the protocol weight can differ from the
            // lastPredictionWeight stored by checkCanPredict.
            val weightAndTare = scalesHolder.getWeightAndTare()
            val predictionProtocolData = PredictionProtocolData(
                sessionId = lastPredictionId.toString(),
                recognitionTime = (endedAt - startedAt).toInt(),
                weight = weightAndTare?.weight,
                tare = weightAndTare?.tare,
                items = data.predictions.filter {
                    // Non-numeric labels are dropped here instead of failing: labels "101", "x7",
                    // "205" give items for 101 and 205 only.
                    it.labelName.toIntOrNull() != null
                }.map {
                    val code = it.labelName.toInt()
                    val product = productRepository.getByCode(code)
                    // The category is looked up only when the product exists and has a category
                    // reference; otherwise it is null.
                    val category = product?.category?.let { categoryRepository.getById(it) }

                    PredictionProtocolItemData(
                        itemCode = code,
                        product = product,
                        category = category,
                        accuracyPercent = it.score
                    )
                }
            )

            return predictionProtocolData
        }
    }

    /**
     * Each product code is sent as a string label. It returns false without a call when the client
     * is not initialised, and otherwise returns the server's answer.
     */
    override suspend fun syncCodes(products: List<ShortPredictionProductData>): Boolean {
        val api = scalaVisionAPI ?: return false

        val labels = products.map {
            Label(it.code.toString())
        }

        return api.syncLabels(labels)
    }

    override fun isInitialized(): Boolean {
        return scalaVisionAPI != null
    }

    /**
     * Only logs. The camera stays open and the API client stays set.
     */
    override suspend fun destroy() {
        LoggerApp.warn(TAG, "ScalaVision service stopped")
    }

    /**
     * Throws IllegalStateException until initBySettings has stored settings, even if the server
     * check later failed.
     */
    override val settings: IBasePredictionSettings
        get() = currentSettings ?: error("settings are not set")

    /**
     * Returns false without a request when not initialised; otherwise it reports the server's
     * label reset result.
     */
    override suspend fun resetDevice(): Boolean {
        val api = scalaVisionAPI ?: return false
        return api.resetLabels()
    }

    override suspend fun getDeviceReady(): Boolean {
        return true
    }

    /**
     * Runs a one-result prediction first when there is no id. That prediction also re-records the
     * weight, so the comparison below passes unless the scale moves meanwhile. All exceptions are
     * logged, not rethrown, so callers never learn of a failure.
     */
    override suspend fun confirm(code: Int, source: ConfirmationSource, predictionSession: PredictionSessionData?) {
        mutex.withLock {
            try {
                if (lastPredictionId == null) {
                    val predictResult = mPredict(1)
                    if (predictResult.isFailure) {
                        // Non-null because isFailure was checked just above.
                        val e = predictResult.exceptionOrNull()!!
                        LoggerApp.error(TAG, "predict is failure", e)
                        return
                    }
                }

                // A null reading never equals the stored weight, which is always non-null, so it
                // always leads to a reset.
                val currentWeight = scalesHolder.getWeightAndTare()?.weight

                // Confirm only while the weight on the scales is unchanged since the prediction
                if (lastPredictionWeight != currentWeight) {
                    LoggerApp.warn(
                        TAG,
                        "cannot confirm, lastPredictionWeight: $lastPredictionWeight is not equal current: $currentWeight"
                    )
                    // Clearing both fields forces the next confirm to predict again at the new
                    // weight.
                    reset()
                    return
                }

                mConfirm(code)
            } catch (e: Exception) {
                LoggerApp.error(TAG, "error confirm prediction", e)
            }
        }
    }

    /**
     * Restores the initial state: a weight of 0.0 and no prediction id.
     */
    private fun reset() {
        lastPredictionWeight = 0.0
        lastPredictionId = null
    }

    @Throws(IOException::class)
    private suspend fun mConfirm(code: Int) {
        // Copied to a local so the null check smart-casts; the property itself is mutable.
        val lastPredictionId = lastPredictionId

        if (lastPredictionId == null) {
            LoggerApp.error(TAG, "Non expected when last prediction id is null")
            return
        }

        val body = ScalaVisionConfirmRequest(
            predictionId = lastPredictionId,
            label = Label(code.toString())
        )

        val api = scalaVisionAPI ?: error("Prediction service is off")
        // An unsuccessful response is only logged below and not raised, so confirm completes
        // either way.
        val response = api.confirm(body) ?: error("Prediction service is off")

        LoggerApp.debug(TAG, "End confirm with ScalaVision, success = ${response.success}")
    }
}
