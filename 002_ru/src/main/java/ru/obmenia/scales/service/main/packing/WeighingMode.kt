package ru.obmenia.scales.service.main.packing

import android.content.Context
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.libLabelPrintingDatabase.ILabelPrintingStatistics
import ru.obmenia.scales.service.common.Currency
import ru.obmenia.scales.service.dto.CategoryDto
import ru.obmenia.scales.service.dto.MessageDto
import ru.obmenia.scales.service.dto.PackerDto
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder
import ru.obmenia.scales.service.hardware.printer.model.LabelTextLocaleData
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.hardware.scales.base.WeighingState
import ru.obmenia.scales.service.main.base.IWeighingMode
import ru.obmenia.scales.service.main.messages.ScaleMessagesHolder
import ru.obmenia.scales.service.main.packing.model.WeighingModeData
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder
import ru.obmenia.scales.service.main.predict.PredictionProtocolData
import ru.obmenia.scales.service.main.settings.base.ILabelTextSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.repository.base.ICategoryRepository
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.repository.base.ILotOfProductRepository
import ru.obmenia.scales.service.repository.base.IMarkingRepository
import ru.obmenia.scales.service.repository.base.IMessageRepository
import ru.obmenia.scales.service.repository.base.IPackerRepository
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.util.extensions.toBooleanOrNull

class WeighingMode @Inject constructor(
    private val commonSettingsManager: ISettingsManager,
    private val labelTextSettingsManager: ILabelTextSettingsManager,
    private val productRepository: IProductRepository,
    private val messageRepository: IMessageRepository,
    private val categoryRepository: ICategoryRepository,
    private val printerHolder: IPrinterHolder?,
    private val scalesHolderImpl: IScalesHolder?,
    private val packerRepository: IPackerRepository?,
    private val scaleMessagesHolder: ScaleMessagesHolder,
    private val logScalesRepository: ILogScalesRepository,
    private val markingRepository: IMarkingRepository,
    private val context: Context,
    private val predictionServiceHolderImpl: IPredictionServiceHolder,
    private val cart: Cart,
    private val scope: CoroutineScope,
    private val lotOfProductRepository: ILotOfProductRepository,
    private val labelPrintingStatistics: ILabelPrintingStatistics
) : IWeighingMode, LifecycleOwner {

    companion object {
        const val DATE_FORMAT = "dd.MM.yy"
        const val PRINTING_TIMEOUT = 4000L
        const val TAG = "WeighingMode"
    }

    private var autoprint: Boolean = false
    var currentPacker: PackerDto? = null
    private var currentProduct: WeighingModeData? = null
    private var currentProductCategory: CategoryDto? = null
    private var currentProductMessage: MessageDto? = null
    private var currentProductOriginal: ProductDto? = null
    private var isWeightObserved: Boolean = false
    private var locale: String? = null
    private var localeData: LabelTextLocaleData? = null
    /** Флаг изменения полей */
    private var mFieldChanged: Boolean = false
    private var mIsRecognizedProduct = false
    /** Последняя полученная модель распознавания товара */
    private var mLastPrediction: PredictionProtocolData? = null
    //Флаг установки тары
    private var mTareInstalled = false
    private var observeProductPrintLabelJob: Job? = null
    private var printMarkingCodes = false
    private var recalculateDatesOrShelfLife: Boolean = false
    private var shelfLifeNotLimited: Boolean = false

    private val weighingLock = Mutex()
    private var dateFormat = DATE_FORMAT
    private var dateTimeFormat = "dd.MM.yy HH:mm"
    private var currencySign: Currency = Currency.RUB
    private var packingDate: Date = Date()
    private var lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)
    private var costRoundingUpThreshold = 50
    private var costRounding: Boolean

    init {
        // The registry is moved to STARTED because LiveData delivers values only to owners that
        // are at least STARTED. Without this, the weighingState observer registered with this
        // owner would never fire.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        // An unknown or missing currency setting falls back to RUB.
        currencySign = Currency.getByValueOrNull(
            commonSettingsManager.getWithRunBlocking(SettingType.LABEL_CURRENCY_DESIGNATION.name)
        ) ?: Currency.RUB
        // A missing or non-boolean value turns cost rounding off.
        costRounding = commonSettingsManager.getWithRunBlocking(SettingType.COST_ROUNDING.name)
            .toBooleanOrNull() ?: false
        // Порог округления читается только при включённом округлении стоимости
        costRoundingUpThreshold = if (costRounding) {
            commonSettingsManager.getWithRunBlocking(SettingType.COST_ROUNDING_UP_THRESHOLD.name)
                .toIntOrNull() ?: 50
        } else {
            50
        }
        // This coroutine runs after init returns, and localeData stays null until updateLocaleData
        // completes. The label-printed collector is started only after the locale data has loaded.
        scope.launch {
            updateLocaleData()
            observeProductPrintLabel()
        }
    }

    @Throws(InterruptedException::class)
    private fun setCurrentProduct(value: WeighingModeData?) {
        currentProduct = value
        // currentProduct is assigned first so the callback sees the new value. runBlocking holds
        // the calling thread until currentProductUpdated finishes.
        runBlocking { currentProductUpdated(value, this@WeighingMode) }
    }

    @Throws(InterruptedException::class)
    private fun setCurrentProductOriginal(value: ProductDto?) {
        LoggerApp.info(TAG, "select product: $value")
        // Clearing the selection resets both the original product and the view data.
        if (value == null) {
            currentProductOriginal = null
            setCurrentProduct(null)
            return
        }

        // currentProductUpdated runs before currentProductOriginal is assigned, so during that
        // callback currentProductOriginal still holds the previously selected product.
        setCurrentProduct(getWeighingModeViewData(value, null))
        currentProductOriginal = value
    }

    private suspend fun updateLocaleData() {
        localeData = LabelTextLocaleData(locale, labelTextSettingsManager.getLabelTextLocaleSettings())
    }

    private suspend fun observeProductPrintLabel() {
        try {
            // Отменяем предыдущий job, если он активен и ещё не отменён
            if (observeProductPrintLabelJob?.isActive == true &&
                observeProductPrintLabelJob?.isCancelled == false
            ) {
                observeProductPrintLabelJob?.cancel()
                observeProductPrintLabelJob = null
            }
        } catch (e: Exception) {
            // Логируем ошибку с тегом
            Log.e("TEST!", "Exception in observeProductPrintLabel: ${e.message}")
        }

        // If printerHolder or its lastPrintableDataFlow is null, the job completes at once without
        // collecting anything.
        observeProductPrintLabelJob = scope.launch {
            printerHolder?.apply {
                lastPrintableDataFlow?.collect { printableData ->
                    onLabelPrinted(printableData)
                }
            }
        }
    }

    private fun observeTheWeight() {
        // The flag keeps a second observer from being registered, since each one would start its
        // own print on WEIGHTED. It is set only when weighingState is non-null, so a later call
        // retries if the scales holder had none.
        if (!isWeightObserved) {
            scalesHolderImpl?.weighingState?.let { weighingState ->
                weighingState.observe(this) { state ->
                    if (state == WeighingState.WEIGHTED && autoprint) {
                        scope.launch { printCurrentWeight() }
                    }
                    if (state == WeighingState.EMPTY) {
                        // The last recognition result is dropped once the platform reads empty.
                        mLastPrediction = null
                    }
                }
                isWeightObserved = true
            }
        }
    }

    @Throws(InterruptedException::class)
    private suspend fun setProductByPlu(plu: Int): Boolean {
        val product = productRepository.getByPlu(plu)
        // When no product has this PLU, the current selection is left untouched and false is
        // returned.
        if (product != null) {
            setProduct(product)
            return true
        }
        return false
    }
}
