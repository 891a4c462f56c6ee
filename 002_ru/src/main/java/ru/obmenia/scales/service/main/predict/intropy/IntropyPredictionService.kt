/*
 * Turns a camera photo and the current scale weight into a ranked list of candidate products
 * through a remote recognition API, and later reports the code that was actually chosen back to
 * that API. initBySettings must succeed first: it builds the REST client, checks that the server
 * answers and stores the settings. Until then, predict, confirm and syncCodes throw
 * IllegalStateException. Each predict stores its protocol in lastPredictionData so that confirm
 * can fall back to that session when the caller passes none. Opening the camera is attempted
 * during initialization without making it fail, and retried in predict.
 */
package ru.obmenia.scales.service.main.predict.intropy

import android.content.Context
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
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
import ru.obmenia.scales.service.main.predict.base.IPredictionWIthPickAlgorithm
import ru.obmenia.scales.service.main.predict.intropy.model.IntropySettings
import ru.obmenia.scales.service.main.predict.intropy.model.IntropyStatus
import ru.obmenia.scales.service.main.predict.intropy.model.PickAlgorithm
import ru.obmenia.scales.service.main.predict.intropy.rest.IntropyRestApi
import ru.obmenia.scales.service.main.predict.visionAI.model.PredictionSessionData
import ru.obmenia.scales.service.repository.base.ICategoryRepository
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.settings.camera.CameraHolder
import ru.obmenia.scales.service.util.extensions.roundTo
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder

class IntropyPredictionService @Inject constructor(
    private val context: Context,
    private val cameraHolder: CameraHolder,
    private val scalesHolder: IScalesHolder,
    private val productRepository: IProductRepository,
    private val categoryRepository: ICategoryRepository,
) : IPredictionServiceWithConfirm, IPredictionServiceWithSync, IPredictionWIthPickAlgorithm {

    companion object {
        const val TAG = "IntropyPredictionService"
    }

    /**
     * A null value means not initialized, and isInitialized checks only this field. initBySettings
     * sets it to null before probing, so a failed re-initialization leaves the service
     * uninitialized while intropySettings keeps its earlier value.
     */
    var api: IIntropyAPI? = null
    /**
     * Overwritten by every predict, including error protocols whose sessionId is null; after such
     * a result, confirm without an explicit session logs a warning and does nothing.
     */
    private var lastPredictionData: PredictionProtocolData? = null
    private var intropySettings: IntropySettings? = null
    /**
     * Sent as sourceType with every confirm call.
     */
    override var pickAlgorithm: PickAlgorithm = PickAlgorithm.ACCEPTED

    /**
     * Throws until initBySettings has stored an IntropySettings instance.
     */
    override val settings: IBasePredictionSettings
        get() = intropySettings ?: throw IllegalStateException("The service is not initialized")

    override suspend fun confirm(
        code: Int,
        source: ConfirmationSource,
        predictionSession: PredictionSessionData?
    ) {
        if (api == null) {
            throw IllegalStateException("The Intropy recognition service is not initialized")
        }
        if (intropySettings == null) {
            throw IllegalStateException("There are no settings for the Intropy recognition service")
        }
        // An explicit session takes precedence; otherwise the session of the most recent predict
        // is used.
        val sessionId = predictionSession?.sessionId
            ?: lastPredictionData?.sessionId

        if (sessionId == null) {
            LoggerApp.warn(TAG, "The recognition ID for confirmation is unknown")
            return
        }

        val t1 = System.currentTimeMillis()
        // The result is only logged with the call duration, so confirm gives no feedback about the
        // outcome to its caller.
        val confirmRes = api!!.confirm(
            predictionId = sessionId,
            code = code,
            sourceType = pickAlgorithm,
        )
        val t2 = System.currentTimeMillis()
        LoggerApp.debug(TAG, "The result of calling the \"confirm\" function: $confirmRes. duration: ${t2 - t1}ms")
    }

    override suspend fun syncCodes(products: List<ShortPredictionProductData>): Boolean {
        if (api == null) {
            throw IllegalStateException("The Intropy recognition service is not initialized")
        }
        if (intropySettings == null) {
            throw IllegalStateException("There are no settings for the Intropy recognition service")
        }
        val t1 = System.currentTimeMillis()
        // Sends the product list under the configured scaleId and returns the API's boolean
        // unchanged, after logging it with the elapsed time.
        val updateRes = api!!.update(intropySettings!!.scaleId, products)
        val t2 = System.currentTimeMillis()
        LoggerApp.debug(TAG, "The result of calling the \"syncCodes\" function: $updateRes. duration: ${t2 - t1}ms")

        return updateRes
    }

    override fun isInitialized(): Boolean {
        return this.api != null
    }

    override suspend fun predict(
        limit: Int,
        recognitionSource: RecognitionSource,
        onlyFamous: Boolean
    ): PredictionProtocolData {
        if (api == null) {
            throw IllegalStateException("The Intropy recognition service is not initialized")
        }
        if (intropySettings == null) {
            throw IllegalStateException("There are no settings for the Intropy recognition service")
        }

        // Проверка камеры весов
        if (!cameraHolder.isOpened()) {
            // The service tries to open the camera only when it is switched on; a failed open and
            // a camera still not reported as opened afterwards both abort the prediction.
            if (cameraHolder.getCameraIsOn()) {
                if (!cameraHolder.openCamera()) {
                    throw IllegalStateException("It is impossible to get recognition. There is no connection to the camera")
                }
                if (!cameraHolder.isOpened()) {
                    throw IllegalStateException("It is impossible to get recognition. There is no connection to the camera. Off")
                }
            } else {
                throw IllegalStateException("It is impossible to get recognition. There is no connection to the camera. Off")
            }
        }

        val tMakePhotoStart = System.currentTimeMillis()
        // Capture runs on the IO dispatcher so it does not occupy the caller's dispatcher.
        val photo = withContext(Dispatchers.IO) {
            cameraHolder.makePhoto()
        }

        val tMakePhotoEnd = System.currentTimeMillis()

        // The weight is read at request time, and 0.0 is sent when the scales return no reading.
        val predictResponse = api!!.predict(
            scaleId = intropySettings!!.scaleId,
            image = photo,
            weight = scalesHolder.getWeightAndTare()?.weight ?: 0.0,
        )
        val tPredictEnd = System.currentTimeMillis()

        // The scales are read a second time after the response, so the weight and tare in the
        // protocol can differ from the weight sent with the request.
        val weightAndTare = scalesHolder.getWeightAndTare()
        // A missing response produces an error protocol with no session and no items instead of an
        // exception; in both branches recognitionTime excludes the time spent taking the photo.
        var res = if (predictResponse == null) {
            PredictionProtocolData(
                recognitionTime = (tPredictEnd - tMakePhotoEnd).toInt(),
                sessionId = null,
                error = "Couldn't get a response from the recognition system",
                items = listOf(),
                weight = weightAndTare?.weight,
                tare = weightAndTare?.tare,
            )
        } else {
            Log.d(TAG, "recognition time: with make photo=${tPredictEnd - tMakePhotoStart}ms; prediction only: ${tPredictEnd - tMakePhotoEnd}ms makePhotoTime: ${tMakePhotoEnd - tMakePhotoStart}")
            val items = predictResponse.supposed_items
            // k is the triangular number 1+2+…+n, so the rank-based scores add up to 1. For
            // example, with n=3, k=6 and the scores are 3/6=0.5, 2/6≈0.333 and 1/6≈0.167. With an
            // empty list k is 0, but the mapping below never runs.
            val k = (items.size * (items.size + 1)) / 2
            val sessionId = predictResponse.prediction_id.toString()

            var itemsListRes = items.mapIndexed { ind, it ->
                val product = productRepository.getByCode(it)
                PredictionProtocolItemData(
                    itemCode = it,
                    product = product,
                    category = product?.category?.let { categoryRepository.getById(it) },
                    accuracyPercent = ((items.size - ind) / k.toDouble()).roundTo(3).toDouble(),
                )
            }
            PredictionProtocolData(
                sessionId = sessionId,
                recognitionTime = (tPredictEnd - tMakePhotoEnd).toInt(),
                items = itemsListRes,
                weight = weightAndTare?.weight,
                tare = weightAndTare?.tare,
            )
        }

        // Logs every item code with its score, at error level under the tag TEST.
        Log.e(
            "TEST", "prediction result: " +
                    "session=${res.sessionId}; " +
                    "recognitionTime=${res.recognitionTime}; " +
                    "items=${res.items.joinToString( separator = "; " ) { "${it.itemCode} (${it.accuracyPercent})" }}"
        )

        // Stored for confirm's fallback to the last session.
        lastPredictionData = res

        return res
    }

    /**
     * Writes the whole array to the path, replacing any existing content; an IOException
     * propagates to the caller.
     */
    @Throws(IOException::class)
    fun saveByteArrayToFile(byteArray: ByteArray, filePath: String) {
        val isw = FileOutputStream(File(filePath))
        isw.write(byteArray)
        isw.close()
    }

    override suspend fun initBySettings(settings: IBasePredictionSettings): Boolean {
        // Only IntropySettings are accepted; any other settings type is a caller error rather than
        // a false return.
        if (settings !is IntropySettings) {
            throw IllegalArgumentException("cannot cast settings to intropy settings")
        }
        LoggerApp.debug(TAG, "init Intropy prediction $settings")

        try {
            // Cleared first so the service reports uninitialized while the new server is being
            // probed.
            api = null

            val intropyRestApi = IntropyRestApi(context, settings.url)

            // An unreachable server returns false, and any exception from building the client or
            // probing it is caught below and also returns false.
            val isServiceAvailable = intropyRestApi.isServiceAvailable()
            if (!isServiceAvailable) {
                LoggerApp.warn(TAG, "unsuccessful response from intropy server")
                return false
            }

            api = intropyRestApi

            // The settings are stored only after the server has answered successfully, together
            // with the new client.
            this.intropySettings = settings

        } catch (e: Throwable) {
            LoggerApp.error(TAG, "error ", e)
            return false
        }

        // A camera that is already open needs no further work.
        if (cameraHolder.isOpened()) {
            return true
        }

        val isOpened = cameraHolder.openCamera()
        if (!isOpened) {
            LoggerApp.warn(TAG, "cannot open camera")
        }
        // Отсутствие открытия камеры не приводит к ошибке инициализации
        return true
    }

    /**
     * Only logs; the client, the settings and the last prediction are kept.
     */
    override suspend fun destroy() {
        LoggerApp.warn(TAG, "destroy")
    }

    override suspend fun resetDevice(): Boolean {
        // Device reset is not supported here, so this always returns false.
        return false
    }

    override suspend fun getDeviceReady(): Boolean {
        // Returns false when the service is not initialized; otherwise the device is ready only
        // when the API reports status READY.
        return api?.getStatus() == IntropyStatus.READY
    }
}
