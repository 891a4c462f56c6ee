/*
 * Drives a scale's print dialog for one selected product. initializeCurrentProduct asks the
 * service manager for the product once and posts the first NormalState. It may start an auto-print
 * timer, then starts observing weight. Each weight pushed through setWeightData fetches the
 * product JSON again, edits its purchase block and posts a new NormalState. Once printed, that
 * flow instead posts Finished when the weight falls to zero. printLabel runs one request at a time
 * under a mutex, and barcode images are drawn separately into the barcode LiveData.
 */
package ru.obmenia.scales.ui.print

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Typeface
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.StringReader
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject
import ru.obmenia.scales.bitmapprinter.BitmapPrinter
import ru.obmenia.scales.bitmapprinter.SupportedBarcodeType
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.models.WeightAndTare
import ru.obmenia.scales.common.util.TimerManager
import ru.obmenia.scales.ui.ServiceManager

class PrintDialogViewModel @Inject constructor(
    private val serviceManager: ServiceManager
) : ViewModel() {

    companion object {
        const val TAG = "PrintDialogViewModel"
    }

    // Флаг, указывающий на то, что дилог был закрыт
    private var isClosed = false
    /**
     * Collector started by observeWeightChanges; it is replaced on every call.
     */
    private var weightJob: Job? = null
    /**
     * Last value collected from weightFlow, null included; it becomes the weight of the first
     * NormalState after product selection.
     */
    private var lastCorrectWeight: WeightAndTare? = null
    // флаг, указывающий на то, что нужно подтверждение печати товара на весах
    private var needConfirmationWhenPrinting: Boolean = false
    /**
     * Passed unchanged to printSelectedProduct together with needConfirmationWhenPrinting.
     */
    private var forceConfirmationWhenPrinting: Boolean = false
    /**
     * Set only in the first successful currentProduct callback and never cleared here, so later
     * initializeCurrentProduct calls just store flags and parameters without a new query.
     */
    private var productIsSelected: Boolean = false
    /**
     * Keeps printLabel bodies from overlapping, so the printed flag and the request are changed
     * together.
     */
    private val printingMutex = Mutex()
    /**
     * Product identifier map sent with every service call; productIdentifierTypeName reads its
     * keys.
     */
    private var parameters: Map<String, String> = mapOf()
    /**
     * StateFlow holds one current value and skips a value equal to it, so repeated equal readings
     * cause no new product request.
     */
    private val _weightFlow = MutableStateFlow<WeightAndTare?>(null)
    /**
     * Configured and started by initializeAutoPrintTimer only for piece products without a unit
     * weight.
     */
    val autoPrintTimerManager = TimerManager()

    val weightFlow: StateFlow<WeightAndTare?> = _weightFlow
    private val _uiState = MutableLiveData<DialogViewState?>(null)
    val uiState: LiveData<DialogViewState?> = _uiState

    var printed: Boolean = false // Флаг, устанавливающий состояние, печатали лейбл или нет
        private set
    /**
     * Type read from the first product response: 2 means a piece product, anything else is handled
     * as a weighed product.
     */
    private var productType: Int = 1
    var productQuantityChanged = false
    /**
     * JSON from the latest weight update made before printing; printLabel rebuilds its state from
     * it, and it stays null until such an update arrives.
     */
    var mLastJsonWeighingData: String? = null

    fun setWeightData(weightData: WeightAndTare?) {
        _weightFlow.value = weightData
    }

    /**
     * The timeout is in seconds and the timer takes milliseconds, for example 5 becomes 5000. The
     * action is moved to the main dispatcher before it runs.
     */
    private fun initializeAutoPrintTimer(action: () -> Unit) {
        autoPrintTimerManager.time = (serviceManager.timeoutAutoPrintingLabel * 1000L)
        autoPrintTimerManager.start()
        autoPrintTimerManager.action = {
            viewModelScope.launch(Dispatchers.Main) {
                action()
            }
        }
    }

    /**
     * States the dialog renders; NormalState carries a reader over the product JSON, Error a
     * message, Finished closes the dialog.
     */
    sealed class DialogViewState {

        data class NormalState(
            val weight: WeightAndTare?,
            val data: StringReader? = null,
            val productState: ProductState? = null,
            val printed: Boolean
        ) : DialogViewState()

        data class Error(val error: String) : DialogViewState()
        object Finished : DialogViewState()
    }

    sealed class ProductState {
        abstract val productType: Int

        data class WeightProductData(
            override val productType: Int = 1
        ) : ProductState()

        data class PieceProductData(
            override val productType: Int = 2,
            val weightOne: Double,
            val quantity: Int,
        ) : ProductState()
    }

    /**
     * Cancels any earlier collector first, so only one collection runs; null weights are stored
     * but start no request.
     */
    fun observeWeightChanges() {
        stopWeightObserver()
        weightJob = viewModelScope.launch {
            _weightFlow
                .collectLatest { weightData ->
                    lastCorrectWeight = weightData
                    if (weightData != null) newUpdateCurrentProductData(weightData)
                }
        }
    }

    /**
     * A failure while cancelling is ignored, so the caller always continues.
     */
    fun stopWeightObserver() {
        try {
            if (weightJob?.isActive == true) {
                weightJob?.cancel()
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Checks keys in a fixed priority, for example a map with both "plu" and "code" gives "code";
     * with none of the four it falls back to "id".
     */
    val productIdentifierTypeName: String
        get() = when {
            parameters.containsKey("id") -> "id"
            parameters.containsKey("code") -> "code"
            parameters.containsKey("plu") -> "plu"
            parameters.containsKey("buttonNumber") -> "buttonNumber"
            else -> "id"
        }


    /**
     * Flags and parameters are stored on every call, even when a product is already selected, so
     * later prints use the newest values.
     */
    fun initializeCurrentProduct(
        parameters: Map<String, String>,
        needConfirm: Boolean,
        forcedConfirmation: Boolean
    ) {
        this.needConfirmationWhenPrinting = needConfirm
        this.forceConfirmationWhenPrinting = forcedConfirmation
        this.parameters = parameters
        if (!productIsSelected) {
            serviceManager.currentProduct(
                null,
                parameters,
                {
                    // The type is read as a double and truncated, so 2.0 gives 2; a missing
                    // purchase or product key throws from the JSON parser.
                    productType = getProductTypeFromJsonData(it)
                    val quantity = getProductQuantityFromJsonData(it)
                    val weightOne = getWeightOneFromJsonData(it)
                    Log.d(TAG, "The product is selected in front application")
                    productIsSelected = true
                    // Any unknown type is shown as a weighed product.
                    val productState = when (productType) {
                        1 -> ProductState.WeightProductData()
                        2 -> ProductState.PieceProductData(
                            weightOne = weightOne,
                            quantity = quantity
                        )

                        else -> ProductState.WeightProductData()
                    }
                    // postValue is used because the callback may run off the main thread.
                    _uiState.postValue(
                        DialogViewState.NormalState(
                            weight = lastCorrectWeight,
                            data = StringReader(it),
                            productState = productState,
                            printed
                        )
                    )
                        // Auto-print needs a positive timeout, a piece product and weightOne of
                        // zero or less. The action checks printed, so a manual print before the
                        // timeout prevents a second label.
                        if (serviceManager.timeoutAutoPrintingLabel > 0 && productType == 2 && weightOne <= 0) {
                            initializeAutoPrintTimer {
                                if (!printed) {
                                    LoggerApp.info(TAG, "Auto-print by timeout")
                                    printLabel()
                                }
                            }
                        }
                    // Observation starts only after selection; the StateFlow gives the new
                    // collector its current value at once, so a weight set earlier is handled
                    // straight away.
                    observeWeightChanges()
                },
                {
                    _uiState.postValue(DialogViewState.Error(it))
                }
            )
        }
    }

    /**
     * Each weight update fetches the product JSON again, then posts either Finished or a refreshed
     * NormalState.
     */
    private fun newUpdateCurrentProductData(weightData: WeightAndTare) {
        serviceManager.currentProduct(null, parameters, {
            val quantity = getProductQuantityFromJsonData(it)
            val weightOne = getWeightOneFromJsonData(it)
            // если оно было напечатано - нужно закрыть диалог, если весы показали 0
            LoggerApp.debug("PrintDialogViewModel", "got weighing data ${weightData.weight}")
            // After printing, updates only wait for a weight of zero or less; isClosed makes
            // Finished post once even if several such readings arrive.
            if (printed) {
                if (weightData.weight <= 0 && !isClosed) {
                    _uiState.postValue(DialogViewState.Finished)
                    isClosed = true
                }
            } else {
                // The value is 0 only when the reading is both stable and shown, otherwise 8; it
                // is written into purchase as forcePrintButtonVisibility.
                val screenVisible = if (weightData.stable && weightData.showWeight) 0 else 8
                // A hidden weight replaces the weight and cost parts with dash placeholders, so no
                // stale figures are displayed.
                val newDataTmp = if(!weightData.showWeight) {
                    JSONObject(it).apply {
                        getJSONObject("purchase").apply {
                            put("intPartWeight", "-")
                            put("fractPartWeight", "---")
                            put("intPartCost", "---")
                            put("fractPartCost", "--")
                            put("forcePrintButtonVisibility", screenVisible)
                        }
                    }
                } else {
                    JSONObject(it).apply {
                        getJSONObject("purchase").apply {
                            put("forcePrintButtonVisibility", screenVisible)
                        }
                    }
                }
                mLastJsonWeighingData = newDataTmp.toString()

                // productType comes from the first selection and is not read again from this
                // response.
                val productState = when (productType) {
                    2 -> ProductState.PieceProductData(
                        weightOne = weightOne,
                        quantity = quantity
                    )

                    else -> ProductState.WeightProductData()
                }
                _uiState.postValue(
                    DialogViewState.NormalState(
                        weight = weightData,
                        data = StringReader(mLastJsonWeighingData),
                        productState = productState,
                        printed
                    )
                )
            }
        },
            {
                _uiState.postValue(DialogViewState.Error(it))
            })
    }

    fun clearCurrentProduct() {
        serviceManager.clearCurrentProduct(
            {
                Log.d(TAG, "The current product has been reset")
            },
            {
                _uiState.postValue(DialogViewState.Error(it))
            }
        )
    }

    /**
     * getString on a nested object returns its JSON text, which is parsed again one level down.
     */
    private fun getProductTypeFromJsonData(jsonData: String): Int {
        return JSONObject(jsonData).getString("purchase").run {
            JSONObject(this).getString("product").run {
                JSONObject(this).getDouble("type").toInt()
            }
        }
    }

    private fun getProductQuantityFromJsonData(jsonData: String): Int {
        return JSONObject(jsonData).getString("purchase").run {
            JSONObject(this).getInt("quantity")
        }
    }

    private fun getWeightOneFromJsonData(jsonData: String): Double {
        return JSONObject(jsonData).getString("purchase").run {
            JSONObject(this).getString("product").run {
                JSONObject(this).getDouble("weightOne")
            }
        }
    }

    /**
     * printed is set before the request and reset only on a failed response. After the lock, the
     * state is rebuilt from mLastJsonWeighingData with the current printed flag; with no weight
     * update yet, nothing is posted. The weight sent is the service manager's current value, or
     * 0.0 when it has none.
     */
    fun printLabel() {
        viewModelScope.launch {
            printingMutex.withLock {
                // The answer comes later on another thread, so the product is marked printed
                // before the request; updates arriving meanwhile do not print a second label.
                printed = true
                serviceManager.printSelectedProduct(
                    serviceManager.weight.value?.weight ?: 0.0,
                    needConfirmationWhenPrinting,
                    forceConfirmationWhenPrinting,
                    parameters
                )
                {
                    if (!it.success) {
                        LoggerApp.debug(
                            "PrintDialogViewModel",
                            "unsuccessful response from service manager for printing"
                        )
                        // A failed print leaves the product unprinted, so it can be printed again.
                        printed = false
                        _uiState.postValue(DialogViewState.Error(it.error!!))
                    }
                }
            }
            // Repost the last edited JSON so the view shows the new printed flag without waiting
            // for the next weight.
            mLastJsonWeighingData?.let {
                val quantity = getProductQuantityFromJsonData(it)
                val weightOne = getWeightOneFromJsonData(it)
                val productState = when (productType) {
                    2 -> ProductState.PieceProductData(
                        weightOne = weightOne,
                        quantity = quantity
                    )

                    else -> ProductState.WeightProductData()
                }
                _uiState.postValue(
                    DialogViewState.NormalState(
                        weight = serviceManager.weight.value,
                        data = StringReader(mLastJsonWeighingData),
                        productState = productState,
                        printed
                    )
                )
            }
        }
    }

    /**
     * Rendered barcode image, or null when the service gives no barcode or drawing fails.
     */
    private var _barcode = MutableLiveData<Bitmap?>(null)
    var barcode: LiveData<Bitmap?> = _barcode

    /**
     * Two-dimensional types are drawn into a 160 by 160 square; other types use a 400 by 160
     * bitmap with a 120-high barcode and its readable text.
     */
    private fun updateBarcode(weight: Double, tare: Double, barcodeNumber: Int) {
        serviceManager.getBarcode(weight, serviceManager.weight.value?.tare ?: 0.0, barcodeNumber, parameters) {
            Log.e("PrintDialogViewModel", "Получен ответ о штрихкоде. ${it.result?.barcode}")
            if (it.success && !it.result?.barcode.isNullOrEmpty()) {
                try {
                    if (SupportedBarcodeType.is2DBarcode(it.result!!.barcodeType)) {
                        _barcode.postValue(
                            BitmapPrinter()
                                .createEmptyBitmap(160, 160, 0f, 0f)
                                .printBarcodeOnly(
                                    0f,
                                    0f,
                                    it.result!!.barcodeType,
                                    160,
                                    160,
                                    it.result!!.barcode
                                )
                                .bitmap
                        )
                    } else {
                        _barcode.postValue(
                            BitmapPrinter()
                                .createEmptyBitmap(400, 160, 0f, 0f)
                                .printBarcodeWithText(
                                    0f,
                                    0f,
                                    it.result!!.barcodeType,
                                    400,
                                    120,
                                    it.result!!.barcode,
                                    it.result!!.viewBarcode,
                                    Paint().apply {
                                        // Text size and horizontal stretch for the readable code
                                        // line under the barcode.
                                        textSize = 24f
                                        textScaleX = 1.9f
                                        typeface = Typeface.DEFAULT
                                    },
                                    null
                                )
                                .bitmap
                        )
                    }
                } catch (e: Exception) {
                    // Any drawing error clears the image instead of leaving an old barcode
                    // visible.
                    LoggerApp.error(TAG, "Error during barcode generation")
                    _barcode.postValue(null)
                }
            } else {
                _barcode.postValue(null)
            }
        }
    }

    /**
     * Reads the current weight and tare, using 0.0 for each when the service manager has no
     * reading.
     */
    fun updateBarcode(number: Int) {
        Log.e("PrintDialogViewModel", "Начало получения штрихкода")
        updateBarcode(serviceManager.weight.value?.weight ?: 0.0, serviceManager.weight.value?.tare ?: 0.0, number)
    }
}
