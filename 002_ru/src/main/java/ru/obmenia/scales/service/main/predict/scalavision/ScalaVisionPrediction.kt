/*
 * Predicts which product is on the scale by sending a camera photo to a remote ScalaVision server.
 * initBySettings builds the API client, checks it by fetching labels, and opens the camera.
 * predict then checks the scale reading, takes a photo, sends it, and maps the returned label
 * names to product codes. The last prediction id and the weight it was taken at are shared state.
 * confirm reuses them, or first runs its own one-item prediction when no id exists, and sends a
 * confirmation only while the current weight still matches.
 */
package ru.obmenia.scales.service.main.predict.scalavision

import javax.inject.Inject

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.predict.PredictionProtocolData
import ru.obmenia.scales.service.main.predict.PredictionProtocolItemData
import ru.obmenia.scales.service.main.predict.ScalaVisionAPI
import ru.obmenia.scales.service.main.predict.base.IBasePredictionSettings
import ru.obmenia.scales.service.main.predict.base.IPredictionServiceWithConfirm
import ru.obmenia.scales.service.main.predict.base.IPredictionServiceWithSync
import ru.obmenia.scales.service.main.predict.model.Label
import ru.obmenia.scales.service.main.predict.model.ScalaVisionConfirmRequest
import ru.obmenia.scales.service.main.predict.model.ScalaVisionPredictionResponse
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.settings.camera.CameraHolder

class ScalaVisionPrediction @Inject constructor(
    private val cameraHolder: CameraHolder,
    private val scalesHolder: IScalesHolder,
    private val productRepository: IProductRepository,
) : IPredictionServiceWithConfirm, IPredictionServiceWithSync {

    companion object {
        const val TAG = "ScalaVisionPrediction"
    }

    /**
     * Set from each prediction response in predict and getPredictedCodesByPhoto and cleared only
     * by reset. confirm sends it as the prediction being confirmed.
     */
    private var lastPredictionId: String? = null
    private var scalaVisionAPI: ScalaVisionAPI? = null
    private var currentSettings: IBasePredictionSettings? = null

    /**
     * Written by checkCanPredict before the camera check, so a call that then fails on the camera
     * still updates it. confirm compares it with exact equality, so readings such as 1.250 and
     * 1.255 count as different.
     */
    private var lastPredictionWeight: Double? = 0.0

    /**
     * Only predict and confirm take this lock, so they never interleave on lastPredictionId and
     * lastPredictionWeight. initBySettings and syncCodes run without it.
     */
    private val mutex = Mutex()

    override val settings: IBasePredictionSettings
        get() = currentSettings ?: throw IllegalStateException("settings are not set")

    override suspend fun initBySettings(settings: IBasePredictionSettings): Boolean {
        // A settings object of another type throws instead of returning false.
        val scalaVisionSettings = settings as? ScalaVisionSettings
            ?: throw IllegalArgumentException("cannot cast settings to scala vision settings")
        LoggerApp.debug(TAG, "init scala vision prediction $scalaVisionSettings")

        // initialize API
        try {
            val scalaVisionAPI = ScalaVisionAPI(
                serverUrl = scalaVisionSettings.url,
                token = scalaVisionSettings.token
            )
            // The labels request checks the URL and token before the client is kept. On failure
            // this.scalaVisionAPI is left unchanged, so any client from an earlier successful init
            // stays in use.
            val labelsResponse = scalaVisionAPI.getLabels()
            if (!labelsResponse.success) {
                LoggerApp.warn(TAG, "unsuccessful response from ScalaVision server")
                return false
            }
            this.scalaVisionAPI = scalaVisionAPI
        } catch (t: Throwable) {
            LoggerApp.error(TAG, "error ", t)
            return false
        }

        // A camera that fails to open is only logged and init still returns true. Later
        // predictions then fail in checkCanPredict.
        if (!cameraHolder.isOpened()) {
            val openCamera = cameraHolder.openCamera()
            if (!openCamera) {
                LoggerApp.warn(TAG, "cannot open camera")
            }
        }

        return true
    }

    /**
     * Rejects a missing or non-positive weight, such as 0.0 or a negative reading after tare. An
     * accepted weight is recorded for the confirm comparison.
     */
    private suspend fun checkCanPredict(): Boolean {
        val weight = scalesHolder.getWeightAndTare()?.weight
        if (weight == null) {
            LoggerApp.warn(TAG, "current weight is null, cannot predict, return")
            return false
        }
        if (weight <= 0.0) {
            LoggerApp.warn(TAG, "current weight $weight <= 0.0, cannot predict, return")
            return false
        }
        lastPredictionWeight = weight

        if (!cameraHolder.isOpened()) {
            LoggerApp.warn(TAG, "camera is not opened")
            return false
        }

        return true
    }

    /**
     * Wraps a photo-based prediction in a Result, and only confirm uses it.
     * getPredictedCodesByPhoto catches its own errors, so server failures come back here as a
     * success with an empty list.
     */
    private suspend fun mPredict(limit: Int): Result<List<Int>> {
        return try {
            if (!checkCanPredict()) {
                return Result.failure(IllegalArgumentException("check unsuccessful"))
            }

            LoggerApp.debug(TAG, "start make photo")
            val photoBytes = cameraHolder.makePhoto()
            LoggerApp.debug(TAG, "made photo")

            val codes = getPredictedCodesByPhoto(limit, photoBytes)
            Result.success(codes)
        } catch (e: Exception) {
            e.message?.let {
                LoggerApp.error("ApiService", it)
            }
            LoggerApp.debug("ApiService", e)
            Result.failure(e)
        }
    }

    /**
     * Any exception, including NumberFormatException from a non-numeric label, is caught and
     * yields an empty list. lastPredictionId may already have been updated by then.
     */
    private suspend fun getPredictedCodesByPhoto(limit: Int, photoData: ByteArray): List<Int> {
        return try {
            val scalaVisionAPI = scalaVisionAPI ?: throw IllegalStateException("Prediction service is off")
            val predictResponse = scalaVisionAPI.predict(
                productsLimit = limit,
                photoData = photoData
            ) ?: throw IllegalStateException("Prediction service is off")

            if (!predictResponse.success) {
                throw IllegalArgumentException(
                    "unsuccessful response from ScalaVisionAPI for get predicted products with camera" +
                    " with error ${predictResponse.error}"
                )
            }

            // Assumes the body is a ScalaVisionPredictionResponse. Any other type throws
            // ClassCastException.
            val predictionResponse = predictResponse.body as ScalaVisionPredictionResponse
            val predictionData = predictionResponse.data
            lastPredictionId = predictionData.predictionId

            LoggerApp.debug(
                TAG,
                "Success response predict, codes = ${predictionData.predictions.joinToString { it.labelName }}"
            )

            predictionData.predictions.map {
                it.labelName.toInt()
            }
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            listOf()
        }
    }

    /**
     * Unlike mPredict, this throws to the caller when the check, the photo, the server call or the
     * response fails. elapsedTime covers both the photo and the server round trip.
     */
    override suspend fun predict(limit: Int): PredictionProtocolData {
        mutex.withLock {
            if (!checkCanPredict()) {
                throw IllegalArgumentException("check unsuccessful")
            }

            val startTime = System.currentTimeMillis()

            // make photo
            val scalaVisionAPI = scalaVisionAPI ?: throw IllegalStateException("Prediction service is off")
            val photoBytes = cameraHolder.makePhoto()

            // make prediction
            val predictResponse = scalaVisionAPI.predict(
                productsLimit = limit,
                photoData = photoBytes
            ) ?: throw IllegalStateException("Prediction service is off")

            val endTime = System.currentTimeMillis()

            if (!predictResponse.success) {
                throw IllegalArgumentException(
                    "unsuccessful response from ScalaVisionAPI for get predicted products with camera" +
                            " with error ${predictResponse.error}"
                )
            }

            val predictionResponse = predictResponse.body as ScalaVisionPredictionResponse
            val predictionData = predictionResponse.data
            lastPredictionId = predictionData.predictionId

            LoggerApp.debug(
                TAG,
                "Success response predict, codes = ${predictionData.predictions.joinToString { it.labelName }}"
            )

            // Weight and tare are read again here through two separate scale calls, so they can
            // differ from the weight checked before the photo.
            return PredictionProtocolData(
                id = this.lastPredictionId.toString(),
                elapsedTime = (endTime - startTime).toInt(),
                weight = scalesHolder.getWeightAndTare()?.weight,
                tare = scalesHolder.getWeightAndTare()?.tare,
                predictions = predictionData.predictions.filter { it.labelName.toIntOrNull() != null }.map {
                    PredictionProtocolItemData(
                        code = it.labelName.toInt(),
                        product = productRepository.getByCode(it.labelName.toInt()),
                        score = it.score
                    )
                }
            )
        }
    }

    /**
     * Returns false when no client has been initialised or when the API returns null.
     */
    override suspend fun syncCodes(codes: List<Int>): Boolean {
        val scalaVisionAPI = this.scalaVisionAPI ?: return false
        val labels = codes.map { Label(it.toString()) }
        val synced = scalaVisionAPI.syncLabels(labels)
        return synced ?: false
    }

    /**
     * Only logs. The client, the camera and the stored prediction state are left as they are.
     */
    override suspend fun destroy() {
        LoggerApp.warn(TAG, "ScalaVision service stopped")
    }

    /**
     * Errors are logged and swallowed, so the caller cannot tell whether the confirmation was
     * sent.
     */
    override suspend fun confirm(code: Int) {
        mutex.withLock {
            try {
                // Without a previous prediction, make one before confirming
                if (lastPredictionId == null) {
                    // The returned codes are not used. Only the side effects matter here: the
                    // stored prediction id and weight.
                    val prediction = mPredict(1)
                    if (prediction.isFailure) {
                        LoggerApp.error(TAG, "predict is failure", prediction.exceptionOrNull()!!)
                        return
                    }
                }

                val currentWeight = scalesHolder.getWeightAndTare()?.weight
                // For example, a prediction taken at 0.840 followed by a current reading of 0.835
                // resets the state and skips the confirmation.
                if (currentWeight == null || lastPredictionWeight != currentWeight) {
                    LoggerApp.warn(TAG, "cannot confirm, lastPredictionWeight: $lastPredictionWeight is not equal current: $currentWeight")
                    reset()
                    return
                }

                // State is not cleared after confirming, so a second confirm at the same weight
                // reuses the same prediction id.
                mConfirm(code)
            } catch (e: Exception) {
                LoggerApp.error(TAG, "error confirm prediction", e)
            }
        }
    }

    /**
     * Clearing the id makes the next confirm run a fresh prediction before it can send anything.
     */
    private fun reset() {
        lastPredictionWeight = 0.0
        lastPredictionId = null
    }

    private suspend fun mConfirm(code: Int) {
        val lastPredictionId = this.lastPredictionId
        if (lastPredictionId == null) {
            LoggerApp.error(TAG, "Non expected when last prediction id is null")
            return
        }
        val confirmRequest = ScalaVisionConfirmRequest(
            predictionId = lastPredictionId,
            matchedLabel = Label(labelName = code.toString())
        )

        // The response's success flag is only logged. A missing client throws here, and confirm
        // catches it.
        val confirmResponse = scalaVisionAPI?.confirm(confirmRequest)
            ?: throw IllegalStateException("Prediction service is off")

        LoggerApp.debug(TAG, "End confirm with ScalaVision, success = ${confirmResponse.success}")
    }

}
