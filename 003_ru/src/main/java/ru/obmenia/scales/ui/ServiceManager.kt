/*
 * Connects the UI to a background scales service and pushes the service's weight and messages to
 * the UI as LiveData. Most requests go through the injected getData use case in one of three ways:
 * suspend functions call execute and return a parsed value, callback functions launch on scope and
 * go through fetchData, and the rest pass a result handler to getData.invoke. Weight comes either
 * from the listener that initWeightAPI registers on the AIDL holder or from explicit getWeight
 * calls, and both paths end in setLastWeightData. The shared state is weightApiInitialized,
 * guarded by mutex, the two jobs that its setter cancels, and a set of plain setting fields that
 * other components read and write.
 */
package ru.obmenia.scales.ui

import android.util.Log

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import ch.qos.logback.classic.Level

import com.flipkart.android.proteus.gson.ProteusTypeAdapterFactory
import com.flipkart.android.proteus.value.ObjectValue
import com.google.gson.Gson
import com.google.gson.stream.JsonReader

import java.io.StringReader

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import ru.obmenia.scales.aidl.model.AdsSettingsContainer
import ru.obmenia.scales.aidl.model.LotOfProductDataContainer
import ru.obmenia.scales.aidl.model.PackerDataContainer
import ru.obmenia.scales.aidl.model.ProductsDataContainer
import ru.obmenia.scales.aidl.model.ReadinessStatusAidl
import ru.obmenia.scales.aidl.model.ServiceSettingsContainer
import ru.obmenia.scales.app.ServiceAidlConnectionHolder
import ru.obmenia.scales.bitmapprinter.BarcodeApi
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.message.MessageBase
import ru.obmenia.scales.common.message.MessageText
import ru.obmenia.scales.common.models.WeightAndTare
import ru.obmenia.scales.data.api.PredictionsProteusResult
import ru.obmenia.scales.domain.DataUrl
import ru.obmenia.scales.domain.base.ExecutionResult
import ru.obmenia.scales.domain.base.UseCase
import ru.obmenia.scales.domain.usecase.getData.GetData
import ru.obmenia.scales.views.keyboard.ProductSearchingMode

/*
 * Единая точка получения данных от сервиса.
 *
 * Вес приходит через ServiceAidlConnectionHolder, остальные данные запрашиваются через GetData.
 *
 * */

class ServiceManager @Inject constructor(
    val scope: CoroutineScope,
    internal val getData: @JvmSuppressWildcards UseCase<GetData.Params, String>,
    private val adapter: ProteusTypeAdapterFactory,
    val gson: Gson,
    // Классы, которые общаются с основным приложением через AIDL
    private val serviceAidlConnectionHolder: ServiceAidlConnectionHolder,
) {

    //============== ВЕС =========================================================================//

    var weightApiInitialized: Boolean = false
        set(value) {
            Log.e(TAG, "weightApiInitialized=$value")
            // Only false has a side effect, which is to cancel both jobs. Setting true launches
            // nothing, so polling starts only in initWeightAPI.
            if (!value) {
                weightingJob?.cancel()
                receivingMessagesJob?.cancel()
            }

            field = value
        }

    /**
     * Holds the last reading accepted by setLastWeightData and is compared with equals. It starts
     * null, matching the initial value of mWeight, so a first null reading posts nothing.
     */
    private var lastWeightData: WeightAndTare? = null

    private fun setLastWeightData(newValue: WeightAndTare?) {
        if (lastWeightData != newValue) {
            lastWeightData = newValue
            // postValue can be called from any thread, such as the IO dispatcher. A copy is posted
            // so observers do not share the instance kept in lastWeightData. If several posts
            // arrive before the main thread runs, LiveData delivers only the latest one.
            mWeight.postValue(newValue?.copy())
        }
    }

    /**
     * Cancelled when weightApiInitialized is set to false.
     */
    private var weightingJob: Job? = null

    // полученные от сервиса сообщения
    private var receivingMessagesJob: Job? = null

    private val mWeight = MutableLiveData<WeightAndTare?>()
    val weight: LiveData<WeightAndTare?> = mWeight

    /*
        Новые данные устанавливаем только тогда, когда вес с последнего раза изменился.
        Это снижает количество событий на обработку.
    */

    fun setOnServiceConnectionChangedObserver(lifecycleOwner: LifecycleOwner, observer: Observer<Boolean>) =
        serviceAidlConnectionHolder.isBoundLiveData.observe(lifecycleOwner, observer)

    /**
     * Removal matches by observer instance, so pass the same object that was registered.
     */
    fun deleteOnServiceConnectionChangedObserver(observer: Observer<Boolean>) =
        serviceAidlConnectionHolder.isBoundLiveData.removeObserver(observer)

    /**
     * Outside entry point for readings, used by currentProduct below. Every reading goes through
     * the change filter in setLastWeightData.
     */
    internal fun updateWeightByApi(weightData: WeightAndTare?) {
        setLastWeightData(weightData)
    }

    // Подключает слушатель веса через AIDL; выполняется только один раз
    suspend fun initWeightAPI(connectionHolder: ServiceAidlConnectionHolder) {
        // Checking and setting the flag under the lock stops two concurrent callers from both
        // getting past this point. The lock is released before the listener is registered.
        mutex.withLock {
            if (weightApiInitialized) {
                LoggerApp.warn(TAG, "weight api already initialized")
                return
            }
            // The flag is set before the listener is registered, so a second call returns early
            // even while the first call is still setting up.
            weightApiInitialized = true
        }

        val screensaverWeightChangedListener = WeightChangedListener(this)
        // Registers on the holder passed in as an argument, which need not be the injected holder
        // used by the bind-state observers.
        connectionHolder.setWeightChangedAidlListener(screensaverWeightChangedListener)

        // Stored so that setting weightApiInitialized to false cancels message polling.
        receivingMessagesJob = scope.launch(Dispatchers.IO) {
            with(LastMessagePoller(this@ServiceManager)) { poll() }
        }
    }

    /**
     * Returns null both on a service error and on a JSON parse failure, and only the service error
     * is logged, so callers cannot tell the two apart.
     */
    internal suspend fun getWeight(): WeightAndTare? {
        val getWeightResult = getData.execute(GetData.Params(DataUrl.weightUrl))

        // Here a null error counts as success, whereas serviceIsReady and the later readers check
        // the success flag instead.
        return if (getWeightResult.error == null) {
            try {
                gson.fromJson(getWeightResult.result!!, WeightAndTare::class.java)
            } catch (e: Exception) {
                null
            }
        } else {
            LoggerApp.warn(TAG, "getWeight from service get error: \"${getWeightResult.error}\"")
            null
        }
    }

    /*
        Время ожидания автоматической печати этикетки
    */
    var timeoutAutoPrintingLabel: Int = 0
        set(value) {
            Log.d(TAG, "set timeoutAutoPrintingLabel: $value")
            field = value
        }


    //============== СООБЩЕНИЯ ===============================================================//

    internal val mLastMessage = MutableLiveData<ScalesMessageData>()
    /**
     * Read-only view for observers. mLastMessage is the internal writer.
     */
    val lastMessage: LiveData<ScalesMessageData> = mLastMessage

    //==========================================================================================//


    init {
        // Setting the value makes a new observer receive null at once. setValue must be called on
        // the main thread, so this class has to be constructed there.
        mWeight.value = null
        LoggerApp.debug(TAG, "init")
    }

    /**
     * Passes the service's raw result string through unchanged, or returns null after logging if
     * the call fails.
     */
    suspend fun decodeFile(path: String): String? {
        val decodeResult = getData.execute(GetData.Params(DataUrl.getDecodeUrl(path)))

        return if (decodeResult.error == null) {
            try {
                decodeResult.result
            } catch (e: Exception) {
                null
            }
        } else {
            LoggerApp.warn(TAG, "decodeFile error: \"${decodeResult.error}\"")
            null
        }
    }

    /**
     * Same pattern as decodeFile, but uses the encode URL.
     */
    suspend fun encodeFile(path: String): String? {
        val encodeResult = getData.execute(GetData.Params(DataUrl.getEncodeUrl(path)))

        return if (encodeResult.error == null) {
            try {
                encodeResult.result
            } catch (e: Exception) {
                null
            }
        } else {
            LoggerApp.warn(TAG, "encodeFile error: \"${encodeResult.error}\"")
            null
        }
    }

    /**
     * Parse example: the text {"a":1} is read by gson as MessageBase, while the text hello becomes
     * MessageText("hello"). A leading space, as in " {...}", sends the text down the plain-text
     * path because the brace check is exact. A null or blank result gives null. Unlike the other
     * readers, errors here are not logged.
     */
    internal suspend fun getLastMessage(): ScalesMessageData? {
        val result = getData.execute(GetData.Params(DataUrl.lastMessageURL))

        return if (result.error == null) {
            try {
                val rawData = result.result

                // Whitespace-only payloads count as "no message".
                if (rawData != null && rawData.isNotBlank()) {
                    val receiverMessageBase: MessageBase?
                    if (rawData.startsWith("{") && rawData.endsWith("}")) {
                        // Сообщение в JSON
                        receiverMessageBase = gson.fromJson(rawData, MessageBase::class.java)
                    } else {
                        // Иначе это обычный текст
                        receiverMessageBase = MessageText(rawData)
                    }

                    ScalesMessageData(receiverMessageBase, false)
                } else {
                    null
                }
            } catch (exception: Exception) {
                null
            }
        } else {
            null
        }
    }

    /**
     * Работа с асинхронным запросом к сервису
     */

    fun getData(url: String, action: (jsonResult: String) -> Unit, actionOnError: ((errorText: String) -> Unit)? = null) {
        LoggerApp.trace(TAG, "get data $url")

        // Returns at once, and the request runs on the IO dispatcher inside fetchData.
        scope.launch(Dispatchers.IO) {
            fetchData(this@ServiceManager, url, action, actionOnError)
        }
    }

    /**
     * An empty result string calls neither action nor actionOnError. A null ObjectValue is only
     * logged.
     */
    fun getObjectValue(url: String, action: (objectValue: ObjectValue) -> Unit, actionOnError: ((errorText: String) -> Unit)? = null) {
        getData(url, { jsonResult ->
            if (jsonResult.isNotEmpty()) {
                val jsonReader = JsonReader(StringReader(jsonResult))
                val objectValue: ObjectValue? = adapter.OBJECT_TYPE_ADAPTER.read(jsonReader)

                if (objectValue != null) {
                    action(objectValue)
                } else {
                    LoggerApp.warn(TAG, "got null data for url: $url")
                }
            }
        }, ObjectValueErrorHandler(actionOnError))
    }

    /**
     * Suspend variant. A null or empty result gives a null ObjectValue, and r.error is carried
     * over unchanged.
     */
    suspend fun getObjectValue(url: String): ExecutionResult<ObjectValue> = getData.execute(GetData.Params(url)).let { r ->
        ExecutionResult(r.result?.takeIf { it.isNotEmpty() }?.let { adapter.OBJECT_TYPE_ADAPTER.read(JsonReader(StringReader(it))) }, r.error)
    }

    /**
     * Converts the ObjectValue back to text with toString() and parses that text with gson into
     * ProductsDataContainer, so the result keeps both the typed form and the raw form.
     */
    suspend fun getPredictions(limit: Int, makePhotoType: Int): ExecutionResult<PredictionsProteusResult> =
        getObjectValue(DataUrl.getPredictionsUrl(limit, makePhotoType)).let { r ->
            ExecutionResult(r.result?.let { PredictionsProteusResult(gson.fromJson(it.toString(), ProductsDataContainer::class.java), it) }, r.error)
        }

    /**
     * Callback contract: on success the callback gets (container, objectValue), where container is
     * null if gson fails. An empty result or a null ObjectValue gives (null, null). Example: a
     * result of "" skips the parsing block and reaches callback(null, null).
     */
    fun getPredictions(
        limit: Int = 5,
        makePhotoType: Int = 2,
        callback: (container: ProductsDataContainer?, jsonData: ObjectValue?) -> Unit,
        actionOnError: ((errorText: String) -> Unit)? = null
    ) {
        val predictionsUrl: String = DataUrl.getPredictionsUrl(limit, makePhotoType)

        getData(predictionsUrl, { jsonResult ->
            if (jsonResult.isNotEmpty()) {
                val jsonReader = JsonReader(StringReader(jsonResult))
                val objectValue: ObjectValue? = adapter.OBJECT_TYPE_ADAPTER.read(jsonReader)

                if (objectValue != null) {
                    var dataContainer: ProductsDataContainer? = null
                    try {
                        // A gson failure here is swallowed on purpose so that the Proteus value
                        // still reaches the callback.
                        dataContainer = gson.fromJson(jsonResult, ProductsDataContainer::class.java)
                    } catch (e: Exception) { /* */ }

                    callback(dataContainer, objectValue)

                    // Returns early so that the fallback callback(null, null) below is not also
                    // called.
                    return@getData
                } else {
                    LoggerApp.warn(TAG, "got null data for url: $predictionsUrl")
                }
            }

            callback(null, null)
        }, PredictionsErrorHandler(predictionsUrl, actionOnError))
    }

    /**
     * No error handler is passed, so failures never reach action.
     */
    fun getAdvertisementSettings(action: (advertisementSettings: AdsSettingsContainer) -> Unit) =
        getData(DataUrl.getAdvertisementSettingsUrl(), AdsSettingsCallback(action))

    fun setCurrentProduct(
        productParamName: String,
        productParamValue: String,
        action: suspend (response: String) -> Unit,
        actionError: (suspend (response: String) -> Unit)? = null
    ) {
        // The catch covers only exceptions thrown synchronously by invoke. Request failures go to
        // the actionError route of CurrentProductResultHandler.
        try {
            getData.invoke(
                GetData.Params(DataUrl.setCurrentProduct(productParamName, productParamValue)),
                CurrentProductResultHandler(this, action, actionError)
            )
        } catch (t: Throwable) {
            LoggerApp.error(TAG, "error ")
        }
    }

    fun currentProduct(
        weight: Double?,
        parameters: Map<String, String>,
        action: suspend (response: String) -> Unit,
        actionError: (suspend (response: String) -> Unit)? = null
    ) {
        try {
            // Copies the map so the caller's map is never changed.
            val params = parameters.toMutableMap()
            // A null weight leaves the parameter out. Example: a weight of 1.25 adds the pair
            // (WEIGHT_PARAM, "1.25").
            weight?.let { params[DataUrl.WEIGHT_PARAM] = weight.toString() }

            val url = DataUrl.currentProduct(params)
            getData.invoke(GetData.Params(url), CurrentProductResultHandler(this, action, actionError))
        } catch (t: Throwable) {
            LoggerApp.error(TAG, "error ")
        }
    }

    fun getCurrentProduct(
        weight: Double?,
        action: suspend (response: String) -> Unit,
        actionError: (suspend (response: String) -> Unit)? = null
    ) {
        try {
            getData.invoke(
                GetData.Params(DataUrl.getCurrentProduct(weight)),
                CurrentProductResultHandler(this, action, actionError)
            )
        } catch (t: Throwable) {
            LoggerApp.error(TAG, "error ")
        }
    }

    fun clearCurrentProduct(
        action: suspend (response: String) -> Unit,
        actionError: (suspend (response: String) -> Unit)? = null
    ) {
        try {
            // Uses a separate handler type from the set, get and current calls, which share
            // CurrentProductResultHandler.
            getData.invoke(
                GetData.Params(DataUrl.clearCurrentProduct()),
                ClearCurrentProductResultHandler(this, action, actionError)
            )
        } catch (t: Throwable) {
            LoggerApp.error(TAG, "error ")
        }
    }

    fun resetAutoPrint() {
        try {
            // Fire-and-forget call. The shared ResetAutoPrintHandler gets the result and no caller
            // callback exists.
            getData.invoke(GetData.Params(DataUrl.resetAutoPrint()), ResetAutoPrintHandler)
        } catch (t: Throwable) {
            LoggerApp.error(TAG, "error ")
        }
    }

    fun purchase(
        weight: Double?,
        productParamName: String,
        productParamValue: String,
        action: suspend (response: String) -> Unit,
        actionError: (suspend (response: String) -> Unit)? = null
    ) {
        try {
            getData.invoke(
                GetData.Params(DataUrl.getPurchase(weight, productParamName, productParamValue)),
                PurchaseResultHandler(this, action, actionError)
            )
        } catch (t: Throwable) {
            LoggerApp.error(TAG, "error ")
        }
    }

    fun print(
        weight: Double,
        needConfirmPrediction: Boolean?,
        forcedConfirmationPrediction: Boolean?,
        parameters: Map<String, String>,
        actionOnResult: ((jsonResult: ExecutionResult<String>) -> Unit)
    ) {
        LoggerApp.debug(TAG, "call print label")

        // Unlike the calls above, print has no try/catch, so an exception from URL building or
        // invoke reaches the caller.
        val url = DataUrl.getPrintUrl(weight, needConfirmPrediction, forcedConfirmationPrediction, parameters)
        getData.invoke(
            GetData.Params(url),
            actionOnResult
        )
    }

    fun printSelectedProduct(
        weight: Double,
        needConfirmPrediction: Boolean?,
        forcedConfirmationPrediction: Boolean?,
        parameters: Map<String, String>,
        actionOnResult: ((jsonResult: ExecutionResult<String>) -> Unit)
    ) {
        LoggerApp.debug(TAG, "call print label")

        // Builds the same URL as print from the same arguments.
        val url = DataUrl.getPrintUrl(weight, needConfirmPrediction, forcedConfirmationPrediction, parameters)
        getData.invoke(
            GetData.Params(url),
            actionOnResult
        )
    }

    //===========================================================================================//

    suspend fun serviceIsReady(): Boolean {
        val serviceIsReadyResponse = getData.execute(GetData.Params(DataUrl.isReady))

        if (!serviceIsReadyResponse.success) {
            LoggerApp.warn(TAG, "got unsuccessful response for query service is ready ")

            // Callers must catch this exception. A successful response is never an error, but it
            // can still give false.
            throw IllegalStateException("The Service is off")
        } else {
            LoggerApp.debug(TAG, "got successful response for query service is ready ${serviceIsReadyResponse.result}")
            // String?.toBoolean() is true only for "true", ignoring case. Example: "TRUE" gives
            // true, while "1" or null gives false.
            return serviceIsReadyResponse.result.toBoolean()
        }
    }

    suspend fun serviceReadinessStatus(): ReadinessStatusAidl {
        // Never throws to the caller. Every failure, whether an unsuccessful response, a parse
        // error or an exception from execute, gives a default ReadinessStatusAidl().
        return try {
            val serviceIsReadyResponse = getData.execute(GetData.Params(DataUrl.readinessStatus))

            if (serviceIsReadyResponse.success) {
                LoggerApp.debug(TAG, "got successful response for query service readiness status. ${serviceIsReadyResponse.result}")
                gson.fromJson(serviceIsReadyResponse.result!!, ReadinessStatusAidl::class.java)
            } else {
                LoggerApp.warn(TAG, "got unsuccessful response for query service readiness status")
                ReadinessStatusAidl()
            }
        } catch (e: Exception) {
            LoggerApp.error(TAG, "got unsuccessful response for query service readiness status. Exception: ${e.stackTrace}")
            ReadinessStatusAidl()
        }
    }

    fun getBarcode(
        weight: Double,
        tare: Double,
        barcodeNumber: Int,
        parameters: Map<String, String>,
        actionOnResult: suspend (barcode: ExecutionResult<BarcodeApi>) -> Unit
    ) {
        // A request failure goes through BarcodeResultHandler. Only an exception thrown
        // synchronously is handled by the catch below.
        try {
            getData.invoke(
                GetData.Params(DataUrl.getBarcode(weight, tare, barcodeNumber, parameters)),
                BarcodeResultHandler(this, actionOnResult)
            )
        } catch (e: Exception) {
            // Reports the synchronous failure to the suspend callback on the main dispatcher.
            scope.launch(Dispatchers.Main) {
                BarcodeErrorReporter(actionOnResult, e)()
            }
        }
    }

    fun getPackerById(packerId: Int, action: (PackerDataContainer?) -> Unit) {
        // Runs on scope's own dispatcher. The function returns at once, and the loader calls
        // action.
        scope.launch {
            PackerByIdLoader(this@ServiceManager, packerId, action).load()
        }
    }

    fun setPacker(id: Int, password: String?, action: (PackerDataContainer?) -> Unit) {
        // Delegates to setPackerTask inside a coroutine, so the caller is not suspended.
        scope.launch {
            setPackerTask(id, password, action)
        }
    }

    fun getLotOfProductById(id: Int, action: (LotOfProductDataContainer?) -> Unit) {
        // Same pattern as getPackerById, but with LotOfProductByIdLoader.
        scope.launch {
            LotOfProductByIdLoader(this@ServiceManager, id, action).load()
        }
    }

    fun setLotOfProduct(id: Long, action: (LotOfProductDataContainer?) -> Unit) {
        // Delegates to setLotOfProductTask inside a coroutine.
        scope.launch {
            setLotOfProductTask(id, action)
        }
    }

    fun compareByDataUrl(dataUrl: String, action: (result: Boolean) -> Unit) {
        scope.launch {
            val compareByDataUrlResponse = getData.execute(GetData.Params(DataUrl.compareByDataUrl(dataUrl)))

            // On failure action is never called, so callers must not wait for it. On success,
            // "true" in any case gives true and anything else gives false.
            if (compareByDataUrlResponse.success) {
                action(compareByDataUrlResponse.result.toBoolean())
            } else {
                LoggerApp.warn(TAG, "got unsuccessful response for query compare by dataUrl")
            }
        }
    }

    /**
     * A plain setting field for other components. Nothing in this class reads it.
     */
    var predictOnlyByStabilizing: Boolean = false

    fun apiRequestOnCheckBoxChanges(requestUrl: String, isChecked: Int) {
        scope.launch {
            // The response is ignored.
            getData.execute(GetData.Params(DataUrl.apiRequestOnCheckBoxChanges(requestUrl, isChecked)))
        }
    }


    var cachingImagesEnabled: Boolean = true


    /**
     * Defaults to 200 until apiRequestImageCachingDensity supplies a value through its callback.
     */
    var cachingImagesDensity = 200

    /**
     * A slash-separated list of file extensions kept as a single string.
     */
    var imagesByPriority = "jpg/jpeg/png/bmp"

    suspend fun getLoggingLevel(): Level {
        val loggingLevelResponse = getData.execute(GetData.Params(DataUrl.loggingLevel))

        return if (loggingLevelResponse.success) {
            // Level.toLevel(String) in logback falls back to DEBUG for null or unknown text.
            // Example: "WARN" gives WARN, "xyz" gives DEBUG. So every failure path ends at DEBUG.
            Level.toLevel(loggingLevelResponse.result)
        } else {
            Level.DEBUG
        }
    }

    suspend fun getScenario(): String? {
        // Returns the service's scenario text as is, or null on failure.
        val loggingLevelResponse = getData.execute(GetData.Params(DataUrl.scenario))

        return if (loggingLevelResponse.success) {
            loggingLevelResponse.result
        } else {
            null
        }
    }


    /**
     * определяет, стоит ли оставлять диалог печати, пока ожидается успокоение весов
     */
    var keepPrintDialogOpenWhileWeighingPlatformIsNotEmpty: Boolean = false

    /**
     * Defaults to matching any part of the product name.
     */
    var productSearchingMode: ProductSearchingMode = ProductSearchingMode.SEARCH_BY_ANY_MATCH;

    /**
     * Guards only the flag check in initWeightAPI. Kotlin's Mutex is not reentrant, so code
     * holding it must not call initWeightAPI.
     */
    val mutex = Mutex()

    /**
     * Returns null on an unsuccessful response, but a gson parse exception propagates to the
     * caller.
     */
    suspend fun apiRequestGetSettingsFormService(): ServiceSettingsContainer? = getData.execute(GetData.Params(DataUrl.GET_SETTINGS_FROM_SERVICE))
        .takeIf { it.success }?.result?.let { gson.fromJson(it, ServiceSettingsContainer::class.java) }

    //API#GetSettingsFromService
    fun apiRequestGetSettingsFormService(action: (ServiceSettingsContainer?) -> Unit) {
        // Callback variant. action receives null when the response has an error.
        scope.launch {
            val url = DataUrl.GET_SETTINGS_FROM_SERVICE

            getData.invoke(GetData.Params(url)) { it ->
                // the response is parsed before the error check
                val data = gson.fromJson(it.result, ServiceSettingsContainer::class.java)
                if (it.error == null) {
                    action(data)
                }
                else {
                    action(null)
                }
            }
        }
    }

    //API#GetCachingImageDensity
    fun apiRequestImageCachingDensity(action: (Int?) -> Unit) {
        scope.launch {
            val url = DataUrl.GET_IMAGE_CACHING_DENSITY

            getData.invoke(GetData.Params(url)) { it ->
                if (it.error == null) {
                    // Example: "200" gives 200. An error gives null.
                    action(it.result?.toInt())
                }
                else {
                    action(null)
                }
            }
        }

    }

    //API#GetCachingImageEnabled
    fun apiRequestImageCachingEnabled(action: (Boolean?) -> Unit) {
        scope.launch {
            val url = DataUrl.GET_IMAGE_CACHING_ENABLED

            getData.invoke(GetData.Params(url)) {
                if (it.error == null) {
                    // "true" in any case gives true, other text gives false, and an error gives
                    // null.
                    action(it.result?.toBoolean())
                }
                else {
                    action(null)
                }
            }
        }

    }

    //API#GetCurrentProduct
    fun currentProduct(
        action: suspend (String?) -> Unit,
        actionError: (suspend (String?) -> Unit)?
    ) {
        // On success with a null result, neither action nor actionError is called.
        getData.invoke(GetData.Params(DataUrl.GET_CURRENT_PRODUCT)) {
            if (it.error == null) {
                if (it.result != null) {
                    // refresh the weight before handing over the product
                    scope.launch(Dispatchers.Main) {
                        // Fetches and posts a fresh weight before action runs, all in one Main
                        // coroutine and in that order.
                        val weight = getWeight()
                        updateWeightByApi(weight)
                        action(it.result)
                    }
                }
            }
            else {
                // The error path runs on scope's default dispatcher, not Main.
                scope.launch {
                    actionError?.invoke(it.error)
                }
            }
        }
    }

    var predictionServiceIsOn: Boolean = true

    /**
     * Parses a JSON array of integers. Example: "[1,5,9]" gives [1, 5, 9]. A request error gives
     * null.
     */
    fun getAllProductsIdentifierRangesByType(type: String, action: (List<Int>?) -> Unit) =
        getData(DataUrl.getAllProductsIdentifiersByType(type), {
            action(gson.fromJson(it, Array<Int>::class.java)?.toList())
        }, { action(null) })

    /**
     * Pass-through to getData, so the raw response string goes to action.
     */
    fun setWeighingModeLocale(locale: String?, action: (String) -> Unit, actionOnError: ((String) -> Unit)? = null) =
        getData(DataUrl.setWeighingModeLocale(locale), action, actionOnError)

    companion object {
        const val TAG: String = "ServiceManager"
        const val TIME_LONG_WEIGHT: Long = 5000L
        const val TIME_MESSAGES: Long = 1000L
        const val TIME_WEIGHT: Long = 50L
    }
}
