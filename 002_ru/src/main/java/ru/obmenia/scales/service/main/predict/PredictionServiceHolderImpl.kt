/*
 * Keeps one active recognition service, built from the stored prediction settings, and routes the
 * scale's prediction, confirmation and product-sync calls to it. predict asks the service, drops
 * items without a product, records the result for the current weighing session and emits a
 * PredictionRequest into predictionFlow. reinitService starts a collector for that flow, which
 * stores each request as statistics. confirm chooses the best recorded session for the confirmed
 * code and forwards it, then saves statistics and syncs codes on the same scope. reinitService
 * always calls destroy first, then rebuilds the scope, collector, broadcast receiver, service and
 * weight listener in that order.
 */
package ru.obmenia.scales.service.main.predict

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.util.Log
import java.io.IOException
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.obmenia.scales.aidl.WeightChangedAidlListener
import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.models.ConfirmationSource
import ru.obmenia.scales.common.models.PredictionServiceType
import ru.obmenia.scales.common.models.WeightAndTare
import ru.obmenia.scales.service.di.predict.PredictionServiceFactory
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.fake.FakeEscale
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base.ILabelGenerator
import ru.obmenia.scales.service.hardware.scales.base.HardwareScales
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.predict.base.IBasePredictionSettings
import ru.obmenia.scales.service.main.predict.base.IPredictionService
import ru.obmenia.scales.service.main.predict.base.IPredictionServiceWithConfirm
import ru.obmenia.scales.service.main.predict.base.IPredictionServiceWithPhoto
import ru.obmenia.scales.service.main.predict.base.IPredictionServiceWithSync
import ru.obmenia.scales.service.main.predict.base.IPredictionStatisticSaver
import ru.obmenia.scales.service.main.predict.fake.FakePredictionService
import ru.obmenia.scales.service.main.predict.fake.FakePredictionSettings
import ru.obmenia.scales.service.main.predict.intropy.IntropyPredictionService
import ru.obmenia.scales.service.main.predict.intropy.model.IntropySettings
import ru.obmenia.scales.service.main.predict.scalavision.ScalaVisionPredictionService
import ru.obmenia.scales.service.main.predict.scalavision.ScalaVisionSettings
import ru.obmenia.scales.service.main.predict.visionAI.RalbeVioSettings
import ru.obmenia.scales.service.main.predict.visionAI.VisionAIPredictionService
import ru.obmenia.scales.service.main.predict.visionAI.model.PredictionSessionData
import ru.obmenia.scales.service.main.predict.visionAI.model.SessionProductData
import ru.obmenia.scales.service.main.predict.visionway.VisionWayPredictionService
import ru.obmenia.scales.service.main.predict.visionway.model.VisionWaySettings
import ru.obmenia.scales.service.main.settings.base.IPredictionSettingsManager
import ru.obmenia.scales.service.repository.base.ICategoryRepository
import ru.obmenia.scales.service.repository.base.IPretrainedRepository
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.util.extensions.toBooleanOrNull

/**
 * Construction blocks the calling thread in init until the first service is built or the attempt
 * fails.
 */
class PredictionServiceHolderImpl(
    private val predictionSettingsManager: IPredictionSettingsManager,
    private val productRepository: IProductRepository,
    private val categoryRepository: ICategoryRepository,
    private val factory: PredictionServiceFactory,
    internal val predictionStatisticSaver: IPredictionStatisticSaver,
    private val pretrainedRepository: IPretrainedRepository,
    private val scalesHolder: IScalesHolder,
    private val labelGenerator: ILabelGenerator,
    private val context: Context
) : IPredictionServiceHolder {
    var scales: HardwareScales? = null
        private set
    /**
     * Set only by reinitService and destroy. It stays null when predictions are off or
     * initialization threw; predict then throws, while confirm and syncCodes return without doing
     * anything.
     */
    override var service: IPredictionService? = null
        private set

    private val TAG = "PredictionServiceHolder"

    /**
     * Registered for the "ru.obmenia.UPDATE_PRODUCTS" action in reinitService. It syncs only when
     * the intent carries the "prediction_sync" extra set to true, and launchSyncCodes does nothing
     * while scope is null.
     */
    private val productUpdateBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context?, i: Intent?) {
            if (i?.hasExtra("prediction_sync") == true && i.getBooleanExtra("prediction_sync", false)) {
                launchSyncCodes()
            }
        }
    }
    /**
     * Lets destroy unregister the receiver once, and stops reinitService from registering it a
     * second time.
     */
    private var isBroadcastReceiverRegistered = false
    /**
     * Guard that makes a call to clearOlderStatistic return at once while another call is still
     * running.
     */
    private var clearingStatistic = false
    /**
     * Created in reinitService and cancelled and nulled in destroy; while it is null, the launches
     * in confirm and launchSyncCodes are skipped.
     */
    private var scope: CustomCoroutineScope? = null
    private var syncCodesJob: Job? = null
    /**
     * Makes syncCodes calls from confirm, reinitService and the broadcast run one at a time, so
     * two product lists are never pushed together.
     */
    private val syncCodesMutex = Mutex()
    /**
     * True from an underweight=false report until an underweight=true report, a confirm or a
     * teardown; predict records sessions only while it is true.
     */
    private var isWeighingSession = false
    /**
     * One entry per prediction that returned a sessionId during the current weighing session;
     * cleared when a session starts and when it stops.
     */
    private val predictionSessions: MutableList<PredictionSessionData> = mutableListOf()
    private var lastPrediction: PredictionProtocolData? = null
    private var weightListener: WeightChangedAidlListener? = null
    /**
     * Remembered so that later calls without MAKE_PHOTO_TYPE, such as confirm, reuse the photo
     * type of the previous predict.
     */
    private var lastMakePhotoType: MakePhotoType? = null
    /**
     * Together with lastRecognizedProducts, this is the fallback session for confirm when no
     * recorded weighing session contains the confirmed code.
     */
    private var lastSessionId : String? = null
    private var lastRecognizedProducts: List<SessionProductData> = emptyList()

    /**
     * With no replay and one buffer slot under DROP_OLDEST, tryEmit in predict never suspends or
     * fails. If the collector is busy, a newer request replaces the one still waiting.
     */
    internal val predictionFlow = MutableSharedFlow<PredictionRequest>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * getPredictionIsOn() == false means a null answer counts as on. Any failure is only logged,
     * and service stays null until reinitService is called again.
     */
    init {
        runBlocking {
            if(predictionSettingsManager.getPredictionIsOn() == false){
                LoggerApp.debug(TAG, "Predictions is off")
                return@runBlocking
            }

            LoggerApp.debug(TAG, "Predictions is on, try init service")
            try {
                val predictionSettings = predictionSettingsManager.getPredictionSettings()
                reinitService(predictionSettings)
            } catch (e: Throwable) {
                LoggerApp.error(TAG, "error initialization prediction service", e)
            }
        }
    }

    /**
     * Drives the session from weight reports. Example: underweight=false outside a session starts
     * one, and a later underweight=true ends it. With FakeEscale, only a weight of 0.0 ends a
     * session and nothing starts one. Reports are ignored while the scales are not opened, and an
     * open session ends when the service is missing or not initialized.
     */
    private fun addWeighingSessionListener() {
        val l = object : WeightChangedAidlListener.Stub() {
            override fun onWeightChanged(wt: WeightAndTare?) {
                if (!scalesHolder.isOpened) return
                if (scalesHolder.currentService is FakeEscale) {
                    if (wt?.weight == 0.0) {
                        stopWeighingSession()
                    }
                    return
                }

                val service = service
                if (service == null || service.isInitialized() == false) {
                    if (isWeighingSession) {
                        stopWeighingSession()
                    }
                    return
                }

                if (wt?.underweight == true && isWeighingSession) {
                    stopWeighingSession()
                } else if (wt?.underweight == false && isWeighingSession == false) {
                    startWeighingSession()
                }
            }
        }

        // The old listener is removed first, so only one listener is ever registered under TAG.
        removeWeighingSessionListener()
        weightListener = l
        scalesHolder.addWeightChangedListener(TAG, l)
    }

    private fun removeWeighingSessionListener() {
        if (weightListener != null) {
            try {
                // Removal errors are swallowed so that destroy and reinitService can continue.
                scalesHolder.removeWeightChangedListener(TAG, weightListener!!)
            } catch (_: java.lang.Exception) {

            }
            weightListener = null
        }
    }

    private fun startWeighingSession() {
        predictionSessions.clear()
        isWeighingSession = true
        Log.e(TAG, "-----------The beginning of the weighing session")
    }
    private fun stopWeighingSession() {
        isWeighingSession = false
        predictionSessions.clear()
        Log.e(TAG, "============End of the weighing session")
    }

    /**
     * For each session, finds the item with this code and keeps the session where that item's acc
     * is highest. Example: session A has code 5 at acc 40 and session B has it at 72, so B is
     * chosen. When no session has the code, getOrNull yields null and the last prediction's
     * session is used instead, or null if there was none.
     */
    private fun getPredictionSessionForConfirmation(code: Int): PredictionSessionData? {
        val productsWithAccIndex = predictionSessions
            .mapNotNull { session ->
                val data = session.sessionResult.firstOrNull { it.code == code }
                data?.let { Pair(session.sessionId, it) }
            }
            .maxByOrNull { it.second.acc }

        val index = predictionSessions.indexOfFirst { it.sessionId == productsWithAccIndex?.first }
        Log.e(TAG, "sessions (index $index of ${predictionSessions.size}): ${productsWithAccIndex?.first}: ${productsWithAccIndex?.second}")
        val currSession = predictionSessions.firstOrNull { it.sessionId ==  productsWithAccIndex?.first }
        val str = currSession?.sessionResult?.joinToString { "${it.code}:${it.acc}" }
        Log.e(TAG, "session: ${str}")
        return predictionSessions.getOrNull(index) ?: lastSessionId?.let { PredictionSessionData(sessionId = it, sessionResult = lastRecognizedProducts) }
    }

    /**
     * Defaults for missing parameters: limit 10, source WEIGHING, and famous-only only when the
     * FAMOUS value is exactly true. A wrongly typed value falls back to the default because of the
     * safe casts.
     */
    @Throws(IOException::class)
    override suspend fun predict(parameters: HashMap<PredictionParameter, Any>): PredictionProtocolData {
        val params = parameters?.map { " ${it.key}: ${it.value}" } ?: ""
        Log.d(TAG, "prediction params: $params")

        val serviceCopy = service
            ?: throw IllegalStateException("Service is not initialized, maybe it is off")

        val weight = parameters?.get(PredictionParameter.WEIGHT) as? WeightAndTare
        val limit = (parameters?.get(PredictionParameter.RECOGNITIONS_LIMIT) as? Int) ?: 10
        val requiredSaving = parameters?.get(PredictionParameter.SAVE_STATISTIC) as? Boolean
        val source = (parameters?.get(PredictionParameter.RECOGNITION_SOURCE) as? RecognitionSource) ?: RecognitionSource.WEIGHING
        val onlyFamous = parameters?.get(PredictionParameter.FAMOUS) == true
        // Both this and the next line resolve a missing MAKE_PHOTO_TYPE to the previous call's
        // type, so the stored value does not change.
        val needPhotoNow = makePhotoWhenPredictFromParams(parameters, weight)

        lastMakePhotoType = getMakePhotoType(parameters)

        val predictionStartTime = System.currentTimeMillis()
        val prediction = serviceCopy.predict(limit, source, onlyFamous)

        // Milliseconds spent only in the service call; it is later narrowed to Int as the
        // statistic duration.
        val timeDiff = System.currentTimeMillis() - predictionStartTime

        //do not allow the server to return items with an invalid product reference
        val result = prediction.copy(items = prediction.items.filter { it.product != null })

        // Items without a product are only logged; the caller never receives them.
        val missingProducts = prediction.items.filter { it.product == null }
        if (missingProducts.isNotEmpty()) {
            LoggerApp.warn(
                TAG,
                "The recognition service has sent products that are missing from the libra database: ${missingProducts.joinToString { it.itemCode.toString() }}"
            )
        }

        // Overwritten on every prediction, even outside a weighing session, so confirm always has
        // the latest result as a fallback.
        lastRecognizedProducts = result.items.map{
            SessionProductData(it.itemCode,it.accuracyPercent)
        }
        lastSessionId = result.sessionId

        val sessionId = result.sessionId
        if(isWeighingSession && sessionId !== null) {
            predictionSessions.add(PredictionSessionData(sessionId, lastRecognizedProducts))
        }

        // With requiredSaving null, emission follows settings.isOn. True forces emission and false
        // blocks it. Example: isOn=true with requiredSaving=false passes the outer check but fails
        // the inner one, so nothing is emitted.
        if (predictionStatisticSaver.settings.isOn || requiredSaving == true) {
            if (requiredSaving != false) {
                predictionFlow.tryEmit(PredictionRequest(result, timeDiff.toInt(), needPhotoNow))
            }
        }
        // Stored for getLastPrediction.
        return result.also { lastPrediction = it }
    }

    companion object {
        /**
         * Builds the service class that matches settings.type. The settings must be that type's
         * settings subclass, or IllegalArgumentException is thrown. FAKE ignores the given
         * settings and uses FakePredictionSettings.default. SCALAVISION, INTROPY and VISION_WAY
         * also throw when initBySettings returns false.
         */
        @Throws(IllegalArgumentException::class)
        private suspend fun generatePredictionService(
            predictionSettings: IBasePredictionSettings,
            factory: PredictionServiceFactory
        ) : IPredictionService {

            return when (predictionSettings.type) {
                PredictionServiceType.FAKE -> {
                    val service = factory.create(FakePredictionService::class.java) as FakePredictionService
                    service.initBySettings(FakePredictionSettings.default)
                    service
                }
                PredictionServiceType.SCALAVISION -> {
                    val settings = predictionSettings as? ScalaVisionSettings ?: throw IllegalArgumentException("prediction settings with type must have type ${ScalaVisionSettings::class.java}, actually ${predictionSettings.javaClass}")

                    val service = factory.create(ScalaVisionPredictionService::class.java) as ScalaVisionPredictionService
                    if (!service.initBySettings(settings)) {
                        throw IllegalArgumentException("Unsuccessful create prediction service")
                    }
                    service
                }
                PredictionServiceType.INTROPY -> {
                    val settings = predictionSettings as? IntropySettings ?: throw IllegalArgumentException("prediction settings with type must have type ${IntropySettings::class.java}, actually ${predictionSettings.javaClass}")

                    val service = factory.create(IntropyPredictionService::class.java) as IntropyPredictionService
                    if (!service.initBySettings(settings)) {
                        throw IllegalArgumentException("Unsuccessful create prediction service")
                    }
                    service
                }
                PredictionServiceType.RETAIL_BOOT -> {
                    val settings = predictionSettings as? RalbeVioSettings ?: throw IllegalArgumentException("prediction settings with type ${predictionSettings.type} must have type ${RalbeVioSettings::class.java}, actually ${predictionSettings.javaClass}")

                    val service = factory.create(VisionAIPredictionService::class.java) as VisionAIPredictionService
                    service.initBySettings(settings)
                    service
                }
                PredictionServiceType.VISION_WAY -> {
                    val settings = predictionSettings as? VisionWaySettings ?: throw IllegalArgumentException("prediction settings with type must have type ${VisionWaySettings::class.java}, actually ${predictionSettings.javaClass}")

                    val service = factory.create(VisionWayPredictionService::class.java) as VisionWayPredictionService
                    if (!service.initBySettings(settings)) {
                        throw IllegalArgumentException("Unsuccessful create prediction service")
                    }
                    service
                }
            }
        }
    }

    /**
     * With the stabilizing type, a photo is taken at prediction time only when a weight was passed
     * and it is stable.
     */
    private fun makePhotoWhenPredictFromParams(
        params: Map<PredictionParameter, Any?>?,
        weight: WeightAndTare?
    ): Boolean {
        return when (getMakePhotoType(params)) {
            MakePhotoType.WHEN_RECOGNIZING -> true
            MakePhotoType.WHEN_CONFIRMED -> false
            MakePhotoType.WHEN_RECOGNIZING_WITH_STABILIZING -> weight != null && weight.stable
        }
    }

    /**
     * Only WHEN_CONFIRMED defers the photo to confirmation.
     */
    private fun makePhotoWhenConfirmedFromParams(
        params: Map<PredictionParameter, Any?>?
    ): Boolean {
        return when (getMakePhotoType(params)) {
            MakePhotoType.WHEN_RECOGNIZING -> false
            MakePhotoType.WHEN_CONFIRMED -> true
            MakePhotoType.WHEN_RECOGNIZING_WITH_STABILIZING -> false
        }
    }

    /**
     * A null result means the request has no opinion, and confirm then falls back to the settings.
     */
    private suspend fun checkNeedConfirmationFromParams(
        params: Map<PredictionParameter, Any?>?
    ): Boolean? {
        return when (getMakeConfirmationType(params)) {
            ConfirmationType.NO_CONFIRMATION -> false
            ConfirmationType.FORCED_CONFIRMATION -> true
            ConfirmationType.CONFIRMATION_WITH_DEFAULT_SETTINGS-> null
        }
    }


    /**
     * Reads the value through its text form with toBooleanOrNull. Both an absent key and a null
     * from that parse leave the decision to the settings.
     */
    private fun needStatisticSavingFromParams(params: Map<PredictionParameter, Any?>?): Boolean? {
        return if (params?.containsKey(PredictionParameter.SAVE_STATISTIC) == true) {
            val value = params[PredictionParameter.SAVE_STATISTIC].toString().toBooleanOrNull()
            value
        } else {
            null
        }
    }

    /**
     * An absent key means no confirmation. The value is cast without a check, so a wrongly typed
     * value throws, and confirm logs that in its catch.
     */
    private fun getMakeConfirmationType(params: Map<PredictionParameter, Any?>?): ConfirmationType {
        return if (params?.containsKey(PredictionParameter.MAKE_CONFIRMATION_TYPE) == true) {
            params[PredictionParameter.MAKE_CONFIRMATION_TYPE] as ConfirmationType
        } else {
            ConfirmationType.NO_CONFIRMATION
        }
    }

    /**
     * Falls back to the previous call's type, then to WHEN_RECOGNIZING_WITH_STABILIZING. The
     * unchecked cast throws on a wrongly typed value.
     */
    private fun getMakePhotoType(params: Map<PredictionParameter, Any?>?): MakePhotoType {
        return if (params?.containsKey(PredictionParameter.MAKE_PHOTO_TYPE) == true) {
            params[PredictionParameter.MAKE_PHOTO_TYPE] as MakePhotoType
        } else {
            lastMakePhotoType ?: MakePhotoType.WHEN_RECOGNIZING_WITH_STABILIZING
        }
    }

    /**
     * A photo is fetched only when the request asks for one, savePicture is on and the service
     * supports photos. addImage runs in finally, so it is called with null when no photo was taken
     * or saving the data threw.
     */
    internal suspend fun addPredictionItems(data: PredictionProtocolData, duration: Int, picture: Boolean) {
        var bitmap: Bitmap? = null
        try {
            if (picture && predictionStatisticSaver.settings.savePicture) {
                val service = service as? IPredictionServiceWithPhoto
                if (service != null) {
                    bitmap = service.getPhotoBitmap()
                }
            }
            predictionStatisticSaver.addPredictionData(data, Date(), duration)
        } catch (ex: Exception) {
            LoggerApp.error(TAG, ex)
        } finally {
            predictionStatisticSaver.addImage(bitmap)
        }
    }

    /**
     * Cleanup order: weight listener, session state, receiver, sync job, service (errors logged),
     * then the scope, which also stops the flow collector. Afterwards predict throws, and confirm
     * and syncCodes do nothing until reinitService.
     */
    override suspend fun destroy() {
        LoggerApp.debug(TAG, "destroy")
        removeWeighingSessionListener()
        predictionSessions.clear()
        lastRecognizedProducts = emptyList()
        lastSessionId = null

        if (isBroadcastReceiverRegistered) {
            try {
                context.unregisterReceiver(productUpdateBroadcastReceiver)
            } catch (_: java.lang.Exception) {}
            finally {
                isBroadcastReceiverRegistered = false
            }
        }

        syncCodesJob?.cancel()
        try {
            service?.destroy()
        } catch (e: Exception) {
            LoggerApp.error(TAG, e)
        }

        scope?.cancel()
        scope = null

        service = null
        lastPrediction = null
    }

    /**
     * The session is looked up before any service check. Parameters override the settings for both
     * statistic saving and the confirmation decision; for example, FORCED_CONFIRMATION confirms
     * even with learning mode off. The finally block always ends the weighing session, and a new
     * one starts only on the next underweight=false transition.
     */
    override suspend fun confirm(product: ProductDto, params: HashMap<PredictionParameter, Any>) {
        try {
            val printParams = params?.map { " ${it.key}=${it.value} " } ?: ""
            LoggerApp.debug(TAG, "confirmation params: $printParams")
            val predictionSession = getPredictionSessionForConfirmation(product.code)

            val needPhotoAfterConfirm = makePhotoWhenConfirmedFromParams(params)
            val service = service

            if (service == null) {
                LoggerApp.debug(TAG, "service is not initialized, may be it is off")
                return
            }
            if (service !is IPredictionServiceWithConfirm) {
                LoggerApp.warn(TAG, "Confirmation of recognition results is not supported by the device")
                return
            }
            val requiredStatisticSaving: Boolean = needStatisticSavingFromParams(params) ?: predictionStatisticSaver.settings.isOn

            val confirmationExpected = checkNeedConfirmationFromParams(params)
                ?: checkNeedConfirmationFromSettings(service, product)
            val confirmationSource = (params?.get(PredictionParameter.CONFIRMATION_SOURCE) as? ConfirmationSource) ?: ConfirmationSource.UNKNOWN

            LoggerApp.debug(TAG, "recognition confirmation. confirmationExpected:${confirmationExpected} productIdentifier:${product.code}")

            if (confirmationExpected) {
                service.confirm(product.code, confirmationSource, predictionSession)
            }

            scope?.launch {
                // save the confirmed prediction (with a photo of the product when asked), then
                // drop the statistic that is too old
                confirmPhotoAndStatistic(needPhotoAfterConfirm, requiredStatisticSaving, product, confirmationSource)
                clearOlderStatisticWithLog()
            }
            // Runs in its own coroutine so the sync does not wait for the statistic work, though
            // it still queues on syncCodesMutex.
            scope?.launch {
                syncCodes()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LoggerApp.warn(TAG, "Error during recognition confirmation")
        } finally {
            stopWeighingSession()
        }
    }

    /**
     * Confirmation is needed only when learning mode is on, and, if pretrained products are in
     * use, only for a pretrained product. Example: learning mode on and usePreTrainedProducts
     * true, but the product is not pretrained, gives false.
     */
    private suspend fun checkNeedConfirmationFromSettings(
        iPredictionService: IPredictionServiceWithConfirm,
        product: ProductDto
    ): Boolean {
        return checkLearningModeEnabled(iPredictionService, product) &&
                (needUsePreTrainedProducts() == false || checkPretrainedProduct(product))
    }

    private suspend fun needUsePreTrainedProducts(): Boolean {
        return predictionSettingsManager.getPredictionSettings().usePreTrainedProducts == true
    }

    private suspend fun checkLearningModeEnabled(
        iPredictionService: IPredictionServiceWithConfirm,
        product: ProductDto
    ): Boolean {
        // A non-null flag on the product overrides the service's learning-mode setting.
        return product.learningModeEnabled ?: iPredictionService.settings.learningModeEnabled
    }

    private suspend fun checkPretrainedProduct(product: ProductDto): Boolean {
        predictionSettingsManager.getPredictionSettings().usePreTrainedProducts
        return pretrainedRepository.checkIsPretrained(product.code)
    }

    /**
     * Runs the clearing steps in a fixed order with a 15 ms delay between each. finally resets the
     * guard even when a step throws or the coroutine is cancelled.
     */
    suspend fun clearOlderStatistic() {
        if (clearingStatistic) return
        clearingStatistic = true
        try {
        delay(15)
        predictionStatisticSaver.clearOlderYearlyPredictions()
        delay(15)
        predictionStatisticSaver.clearOlderMonthlyPredictions()
        delay(15)
        predictionStatisticSaver.clearOlderPredictions()
        delay(15)
        predictionStatisticSaver.clearOlderDailyPredictions()
        delay(15)
        predictionStatisticSaver.clearImagesBySize()
        delay(15)
        predictionStatisticSaver.clearOlderImages()
        delay(15)
        } finally {
            clearingStatistic = false
        }
    }

    override suspend fun reinitService(settings: IBasePredictionSettings?) {
        LoggerApp.debug(TAG, "updating prediction service by $settings")

        // destroy runs first, so the previous service, listener and scope are gone before anything
        // new is built. Any exception, including an IllegalArgumentException from building the
        // service, is only logged and leaves service null.
        try {
            destroy()

            val scope = CustomCoroutineScope().also { scope = it }
            // The collector is started even when settings is null, so emissions are stored for as
            // long as this scope lives.
            scope.launch(Dispatchers.IO) {
                // store the statistic of each emitted prediction
                predictionFlow.collect { request ->
                    addPredictionItems(request.data, request.duration, request.makePhoto)
                }
            }

            if (isBroadcastReceiverRegistered == false) {
                val filter = IntentFilter()
                filter.addAction("ru.obmenia.UPDATE_PRODUCTS")
                try { context.registerReceiver(productUpdateBroadcastReceiver, filter) } catch (_: Exception) { }
                isBroadcastReceiverRegistered = true
            }

            // service is assigned inside also before syncCodes, because syncCodes reads the field
            // and would otherwise return early. The weight listener is added only for services
            // that accept confirmations.
            service = settings?.let { generatePredictionService(it, factory) }?.also {
                service = it
                syncCodes()

                if (it is IPredictionServiceWithConfirm) {
                    addWeighingSessionListener()
                }
            }

            // When settings is null, no weight listener is left behind.
            if (service == null) {
                removeWeighingSessionListener()
            }
        } catch (e: Exception) {
            LoggerApp.error(TAG, "Error during prediction service update", e)
        }
    }

    /**
     * Returns silently when there is no service or it cannot sync. Each product is sent with its
     * category name looked up by id, and an unknown or null category gives a null name.
     */
    override suspend fun syncCodes() {
        val serviceCopy = service ?: return
        if (serviceCopy !is IPredictionServiceWithSync) return

        LoggerApp.info("PredictionServiceHolder", "Syncing products with prediction service")
        syncCodesMutex.withLock {
            val products = productRepository.getAll()
            // associate keeps the last name when two categories share an idCategory.
            val categories = categoryRepository.getCategories().associate { it.idCategory to it.name }

            serviceCopy.syncCodes(products.map {
                ShortPredictionProductData(
                    it.id, it.pluNumber, it.code, it.buttonNumber, it.name, it.category, it.category?.let { cat -> categories[cat] }
                )
            })
        }
    }

    /**
     * Replaces the stored job reference without cancelling an earlier job; the mutex in syncCodes
     * keeps the two runs apart. Nothing is launched while scope is null.
     */
    override fun launchSyncCodes() {
        syncCodesJob = scope?.launch(Dispatchers.IO) {
            syncCodes()
        }
    }

    /**
     * The last filtered result of predict, or null after destroy or before any prediction.
     */
    override suspend fun getLastPrediction(): PredictionProtocolData? {
        return lastPrediction
    }

    /**
     * duration is the service call time in milliseconds, and makePhoto says whether a photo is
     * taken when the statistic is stored.
     */
    internal data class PredictionRequest(val data: PredictionProtocolData,
                                         val duration: Int,
                                         val makePhoto: Boolean)
}
