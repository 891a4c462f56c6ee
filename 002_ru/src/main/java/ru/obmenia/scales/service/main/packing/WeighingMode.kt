/*
 * Coordinates weighing and labelling for one selected product at a time. A lookup by PLU, code, id
 * or button number loads a ProductDto into currentProductOriginal and builds an editable
 * WeighingModeData view in currentProduct. Field edits, scale readings and cost or quantity math
 * then change that view in place, and saveCurrentProduct writes it back. Product, total and cart
 * labels go through the printer holder, and tare and zero go through the scales holder.
 * setProduct, getCurrentProduct and isSelected share weighingLock, and a product must be selected
 * before getCurrentProduct, printing or saving have anything to work on.
 */
package ru.obmenia.scales.service.main.packing

import android.content.Context
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import java.lang.reflect.Field
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlin.jvm.javaObjectType
import kotlin.jvm.javaPrimitiveType
import kotlin.math.roundToInt
import kotlin.reflect.KClass
import kotlin.text.Regex
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.locale.AppLocaleManager
import ru.obmenia.scales.common.message.MessageNoPaper
import ru.obmenia.scales.database.model.LotOfProduct
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.database.model.enums.ProductType
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.database.model.enums.ShelfLifeType
import ru.obmenia.scales.libLabelPrintingDatabase.ILabelPrintingStatistics
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.common.Currency
import ru.obmenia.scales.service.dto.CategoryDto
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.dto.LotOfProductDto
import ru.obmenia.scales.service.dto.MarkingDto
import ru.obmenia.scales.service.dto.MessageDto
import ru.obmenia.scales.service.dto.PackerDto
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder
import ru.obmenia.scales.service.hardware.printer.model.LabelTextLocaleData
import ru.obmenia.scales.service.hardware.printer.model.PrintableCartData
import ru.obmenia.scales.service.hardware.printer.model.printable.Converters
import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData
import ru.obmenia.scales.service.hardware.printer.model.printable.toPrintableProductInCart
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.hardware.scales.base.WeighingState
import ru.obmenia.scales.service.main.base.IWeighingMode
import ru.obmenia.scales.service.main.exceptions.NoPaperException
import ru.obmenia.scales.service.main.exceptions.PrintException
import ru.obmenia.scales.service.main.exceptions.PrinterException
import ru.obmenia.scales.service.main.messages.ScaleMessagesHolder
import ru.obmenia.scales.service.main.packing.model.WeighingModeData
import ru.obmenia.scales.service.main.packing.model.WeighingModeDataStyle
import ru.obmenia.scales.service.main.packing.model.WeighingModeDataTypeAnnotation
import ru.obmenia.scales.service.main.packing.model.WeighingModeProductData
import ru.obmenia.scales.service.main.packing.model.WeighingModePurchaseData
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder
import ru.obmenia.scales.service.main.predict.PredictionProtocolData
import ru.obmenia.scales.service.main.settings.base.ILabelTextSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getDateFormat
import ru.obmenia.scales.service.repository.base.ICategoryRepository
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.repository.base.ILotOfProductRepository
import ru.obmenia.scales.service.repository.base.IMarkingRepository
import ru.obmenia.scales.service.repository.base.IMessageRepository
import ru.obmenia.scales.service.repository.base.IPackerRepository
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.util.extensions.filterByTargetLanguageOrFirst
import ru.obmenia.scales.service.util.extensions.getIntAndFractionalParts
import ru.obmenia.scales.service.util.extensions.roundTo
import ru.obmenia.scales.service.util.extensions.roundValue
import ru.obmenia.scales.service.util.extensions.toBooleanOrNull
/**
 * Acts as its own LifecycleOwner so that it can observe the scales' weighing state. Because the
 * printer holder, scales holder and packer repository are nullable, the operations that need them
 * return false or do nothing when they are absent.
 */
class WeighingMode @Inject constructor(
    internal val commonSettingsManager: ISettingsManager,
    private val labelTextSettingsManager: ILabelTextSettingsManager,
    private val productRepository: IProductRepository,
    private val messageRepository: IMessageRepository,
    private val categoryRepository: ICategoryRepository,
    internal val printerHolder: IPrinterHolder?,
    internal val scalesHolderImpl: IScalesHolder?,
    private val packerRepository: IPackerRepository?,
    private val scaleMessagesHolder: ScaleMessagesHolder,
    internal val logScalesRepository: ILogScalesRepository,
    internal val markingRepository: IMarkingRepository,
    private val context: Context,
    private val predictionServiceHolderImpl: IPredictionServiceHolder,
    internal val cart: Cart,
    internal val scope: CoroutineScope,
    private val lotOfProductRepository: ILotOfProductRepository,
    private val labelPrintingStatistics: ILabelPrintingStatistics
) : IWeighingMode, LifecycleOwner {

    /**
     * PRINTING_TIMEOUT is 4000 ms, the same span the three print methods wait through
     * withTimeoutOrNull.
     */
    companion object {
        const val DATE_FORMAT = "dd.MM.yy"
        const val PRINTING_TIMEOUT = 4000L
        const val TAG = "WeighingMode"
    }

    /**
     * Set from setProductField("autoPrint") and cleared by resetAutoPrint. While it is true, every
     * WEIGHTED state reported to observeTheWeight launches a print.
     */
    internal var autoprint: Boolean = false
    /**
     * Refreshed from the packer repository by updatePacker at the end of setProduct.
     * getCurrentProduct copies it into the view and uses the default packer when it is null.
     */
    var currentPacker: PackerDto? = null
    /**
     * Rebuilt on each product selection by setCurrentProductOriginal. Later edits, scale readings
     * and cost updates mutate this same object rather than replacing it.
     */
    internal var currentProduct: WeighingModeData? = null
    private var currentProductCategory: CategoryDto? = null
    private var currentProductMessage: MessageDto? = null
    /**
     * The repository record the view was built from. saveCurrentProduct copies the edited view
     * fields onto a copy of it, and the print paths read its category.
     */
    internal var currentProductOriginal: ProductDto? = null
    /**
     * Guards observeTheWeight so the weighing-state observer is registered at most once.
     */
    internal var isWeightObserved: Boolean = false
    private var locale: String? = null
    private var localeData: LabelTextLocaleData? = null
    /** Флаг изменения полей */
    internal var mFieldChanged: Boolean = false
    /**
     * Copied from the recognized argument of setProduct and passed into every printable product,
     * so it describes how the current product was chosen.
     */
    internal var mIsRecognizedProduct = false
    /** Последняя полученная модель распознавания товара */
    internal var mLastPrediction: PredictionProtocolData? = null
    //Флаг установки тары
    internal var mTareInstalled = false
    /**
     * Holds the coroutine that collects the printer's last-printed-data flow, so that a new
     * subscription can cancel the old one.
     */
    private var observeProductPrintLabelJob: Job? = null
    /**
     * When true, printing fetches a marking code for the product code, min and max weights are
     * refreshed on relevant edits, and piece goods are costed as a single unit.
     */
    internal var printMarkingCodes = false
    /**
     * A one-shot flag. A manufactureDate, sellByDate or shelfLife edit that performs a
     * recalculation resets it to false, so every recalculation needs the checkbox to be sent
     * again.
     */
    private var recalculateDatesOrShelfLife: Boolean = false
    /**
     * Passed into the view style. It is set by a shelfLife edit on a not-limited product and
     * cleared by sell-by, shelf-life and lot edits.
     */
    private var shelfLifeNotLimited: Boolean = false

    /**
     * kotlinx Mutex is not reentrant. Code already holding it, such as setProduct, must not call
     * getCurrentProduct or isSelected, or it suspends forever.
     */
    private val weighingLock = Mutex()
    private var dateFormat = DATE_FORMAT
    private var dateTimeFormat = "dd.MM.yy HH:mm"
    private var currencySign: Currency = Currency.RUB
    /**
     * Reset to the current time on each product selection and formatted into the view's
     * packingDate with dateFormat.
     */
    private var packingDate: Date = Date()
    internal var lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)
    /**
     * The default threshold of 50 stays in place when the setting is missing or not an integer,
     * and it is replaced only while cost rounding is on.
     */
    private var costRoundingUpThreshold = 50
    private var costRounding: Boolean

    /**
     * Moves the lifecycle to STARTED before anything else, so the observer that observeTheWeight
     * later registers with this owner receives updates. The settings here are read with blocking
     * calls.
     */
    init {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        // A currency setting that matches no Currency value falls back to RUB.
        currencySign = Currency.getByValueOrNull(
            commonSettingsManager.getWithRunBlocking(SettingType.LABEL_CURRENCY_DESIGNATION.name)
        ) ?: Currency.RUB
        // A missing or non-boolean COST_ROUNDING value leaves cost rounding off.
        costRounding = commonSettingsManager.getWithRunBlocking(SettingType.COST_ROUNDING.name)
            .toBooleanOrNull() ?: false
        // Порог округления читается только при включённом округлении стоимости
        costRoundingUpThreshold = if (costRounding) {
            commonSettingsManager.getWithRunBlocking(SettingType.COST_ROUNDING_UP_THRESHOLD.name)
                .toIntOrNull() ?: 50
        } else {
            50
        }
        // Locale data is loaded before the printer flow is collected. The print paths dereference
        // localeData with !!, so they depend on this coroutine having finished updateLocaleData.
        scope.launch {
            updateLocaleData()
            observeProductPrintLabel()
        }
    }

    /**
     * Assigns the view and then blocks the calling thread until currentProductUpdated has run with
     * this instance, so listeners see the new value before the caller continues.
     */
    @Throws(InterruptedException::class)
    private fun setCurrentProduct(value: WeighingModeData?) {
        currentProduct = value
        runBlocking { currentProductUpdated(value, this@WeighingMode) }
    }

    /**
     * A null value clears both the original and the view. Otherwise the view is built first and
     * only then is the original replaced, so while the view is being built, currentProduct and
     * currentProductOriginal still hold the previous product; getWeighingModePurchaseData reads
     * the old quantity from them.
     */
    @Throws(InterruptedException::class)
    private fun setCurrentProductOriginal(value: ProductDto?) {
        LoggerApp.info(TAG, "select product: $value")
        if (value == null) {
            currentProductOriginal = null
            setCurrentProduct(null)
            return
        }

        setCurrentProduct(getWeighingModeViewData(value, null))
        currentProductOriginal = value
    }

    /**
     * Combines the UI locale override, which may be null, with the label-text settings. It runs at
     * start-up and on every setUiLocale call.
     */
    private suspend fun updateLocaleData() {
        localeData = LabelTextLocaleData(locale, labelTextSettingsManager.getLabelTextLocaleSettings())
    }

    /**
     * Cancels a still-running collector before launching a new one, so at most one collection of
     * the printer's flow feeds onLabelPrinted. When the printer holder or its flow is null, the
     * new job finishes at once.
     */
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

        observeProductPrintLabelJob = scope.launch {
            printerHolder?.apply {
                lastPrintableDataFlow?.collect { printableData ->
                    onLabelPrinted(printableData)
                }
            }
        }
    }

    /** After each printed label: resets the tare on an empty platform when the setting asks for it. */
    private suspend fun onLabelPrinted(printableData: PrintableData?) =
        ProductPrintLabelCollector(this).emit(printableData)

    /**
     * If the scales holder or its weighingState is null, the flag stays false, so a later call can
     * still register the observer. EMPTY clears the last prediction so it does not carry over to
     * the next item placed on the platform.
     */
    internal fun observeTheWeight() {
        if (!isWeightObserved) {
            scalesHolderImpl?.weighingState?.let { weighingState ->
                weighingState.observe(this) { state ->
                    if (state == WeighingState.WEIGHTED && autoprint) {
                        scope.launch { printCurrentWeight() }
                    }
                    if (state == WeighingState.EMPTY) {
                        mLastPrediction = null
                    }
                }
                isWeightObserved = true
            }
        }
    }

    /**
     * Returns false and leaves the current product untouched when no product has this PLU. The
     * code, id and button-number variants below follow the same pattern.
     */
    @Throws(InterruptedException::class)
    private suspend fun setProductByPlu(plu: Int): Boolean {
        val product = productRepository.getByPlu(plu)
        if (product != null) {
            setProduct(product)
            return true
        }
        return false
    }



    private suspend fun setProductByCode(code: Int): Boolean {
        val product = productRepository.getByCode(code)
        return if (product != null) {
            setProduct(product)
            true
        } else {
            false
        }
    }

    private suspend fun setProductById(id: Int): Boolean {
        val product = productRepository.getById(id)
        return if (product != null) {
            setProduct(product)
            true
        } else {
            false
        }
    }

    private suspend fun setProductByButtonNumber(buttonNumber: Int): Boolean {
        val product = productRepository.getByButtonNumber(buttonNumber)
        return if (product != null) {
            setProduct(product)
            true
        } else {
            false
        }
    }

    // Stores the latest prediction and logs the selection, then looks the product up by the given key type.
    override suspend fun setProduct(value: Int, valueType: String, recognized: Boolean): Boolean {
        // The flag and the prediction are overwritten before the lookup. A lookup that fails still
        // replaces them, while the previously selected product stays.
        mIsRecognizedProduct = recognized
        mLastPrediction = predictionServiceHolderImpl.getLastPrediction()

        // The log entry is written even when the value matches no product.
        logScalesRepository.save(
            LogScalesDto(
                LogScalesType.PRODUCT_SELECTED,
                "The product $value is selected"
            )
        )

        // The key types are compared case-sensitively here, while isSelected lowercases them
        // first. For example, "PLU" returns false here but is accepted by isSelected.
        return when (valueType) {
            "plu" -> setProductByPlu(value)
            "buttonNumber" -> setProductByButtonNumber(value)
            "id" -> setProductById(value)
            "code" -> setProductByCode(value)
            else -> false
        }
    }

    /**
     * The number of the next label printed comes from today's maximum in the printing statistics,
     * read on every call.
     */
    override suspend fun getLabelNumber(): Int {
        return labelPrintingStatistics.getMaxLabelNumberForToday()
    }

    /**
     * Clears the recognition flag and the prediction along with both product references, so the
     * next selection starts without stale recognition data.
     */
    override suspend fun clearCurrentProduct() {
        LoggerApp.debug("WeighingMode", "The selected product has been reset")
        mIsRecognizedProduct = false
        setCurrentProductOriginal(null)
        mLastPrediction = null
    }


    // Applies the selected product under the weighing lock: loads its message and category,
    // syncs the tare and reads the cost-rounding settings before updating the packer.
    private suspend fun setProduct(product: ProductDto?){
        // Everything below runs under weighingLock, so a concurrent getCurrentProduct cannot see a
        // half-applied product.
        weighingLock.withLock {
            LoggerApp.info("WeighingMode", "Selected product: PLU=${product?.pluNumber}; CODE=${product?.code}; BUTTON_NUMBER=${product?.buttonNumber}; NAME=${product?.name}")

            // A fresh selection counts as unedited, and its packing date is the moment of
            // selection.
            packingDate = Date()
            mFieldChanged = false

            // Markup is stripped from the message text. For example, "<b>Fresh</b>" is stored as
            // "Fresh".
            val newMessage = product?.message?.let{
                messageRepository.getById(it)
            }?.let {
                MessageDto(
                    it.id,
                    dropTags(it.value),
                    it.deleted
                )
            }
            val newCategory = product?.category?.let{ categoryRepository.getById(it) }
            // The scale tare is changed only for a positive product tare that differs from the
            // current one. For example, a product tare of 0.2 with a scale tare of 0.0 calls
            // setTare(0.2), which also sets mTareInstalled.
            if(product?.tare != null && product.tare!! > 0 &&
                scalesHolderImpl?.getWeightAndTare()?.tare != product.tare!!){
                setTare(product.tare!!)
            }
            // The date format, message and category are stored before setCurrentProductOriginal
            // because getWeighingModeViewData reads all three when it builds the view.
            dateFormat = commonSettingsManager.getDateFormat()
            currentProductMessage = newMessage
            currentProductCategory = newCategory
            setCurrentProductOriginal(product)

            // These settings are read after the view is built. The view keeps the rounding values
            // from before this read, and getCurrentProduct uses the refreshed ones.
            costRounding = this.commonSettingsManager.get(SettingType.COST_ROUNDING).toBooleanOrNull() ?: false
            if(costRounding) {
                costRoundingUpThreshold = this.commonSettingsManager.get(SettingType.COST_ROUNDING_UP_THRESHOLD).toIntOrNull() ?: 50
            }

            updatePacker()
        }
    }







    /**
     * Wraps getPrintableProductData and converts its result to the in-cart variant. It yields null
     * in the same cases.
     */
    private suspend fun getPrintableProductInCartData(
        weighingModeData: WeighingModeData?,
        markingCode: MarkingDto?,
        weight: Double
    ): PrintableData.PrintableProductInCart? {
        return getPrintableProductData(
            weighingModeData,
            markingCode,
            weight
        )?.toPrintableProductInCart()
    }

    /**
     * Returns null when no original product or no view data exists. The category is fetched from
     * the repository on each call, the label number comes from getLabelNumber, and localeData must
     * already be loaded.
     */
    private suspend fun getPrintableProductData(
        weighingModeData: WeighingModeData?,
        markingCode: MarkingDto?,
        weight: Double
    ): PrintableData.PrintableProduct? {
        val currentProduct = currentProductOriginal ?: return null
        return Converters.convertToPrintableProduct(
            data = weighingModeData ?: return null,
            productDto = currentProduct,
            weight = weight,
            markingCode = markingCode,
            printMarkingCode = printMarkingCodes,
            recognized = mIsRecognizedProduct,
            currencySign = currencySign,
            lastPrediction = mLastPrediction,
            categoryDto = currentProduct.category?.let {
                categoryRepository.getById(
                    it
                )
            },
            number = getLabelNumber(),
            localeData = localeData!!
        )
    }



    // Prints a label for the current product; on success adds it to the cart when the cart is used.
    override suspend fun printLabelWithTimeout(
        weight: Double,
        scaleTare: Double,
        timeout: Long
    ): Boolean {
        // Builds the printable data, waits up to 4000 ms for printingResult, and turns every error
        // into a user message and a false result.
        try {
            val currentProduct = this.currentProduct
            if (currentProduct == null) {
                LoggerApp.warn(TAG, "The product is not selected")
                return false
            }

            // With marking codes on, one code is taken from the repository for the product code. A
            // null result means the label carries no marking code.
            val markingCode = if (printMarkingCodes) {
                markingRepository.getOne(
                    currentProduct.purchase.product.code
                )
            } else {
                null
            }

            // не менять вес кода маркировки если товар - шт
            val isPiece =
                this.currentProduct?.purchase?.product?.type == ProductType.PIECE.code
            if (!isPiece) {
                markingCode?.setWeight(weight)
            }

            // The cart variant is produced only when the cart is in use, which is what later
            // allows the printed label to be added to the cart.
            val printableProductData = if (!cart.useCart) {
                getPrintableProductData(
                    weighingModeData = currentProduct, markingCode = markingCode, weight = weight
                )
            } else {
                getPrintableProductInCartData(
                    weighingModeData = currentProduct, markingCode = markingCode, weight = weight
                )
            }
            if (printableProductData == null) {
                LoggerApp.warn(TAG, "The product is not selected")
                return false
            }

            // withTimeoutOrNull yields null when printing takes longer than 4000 ms, and that null
            // becomes false below.
            val result = withTimeoutOrNull(4000.milliseconds) {
                printingResult(
                    printableData = printableProductData,
                    weight = weight,
                    scaleTare = scaleTare,
                    markingCode = markingCode
                )
            }
            (result == true).also { isSuccess ->
                if (isSuccess && cart.useCart && printableProductData is PrintableData.PrintableProductInCart) {
                    // Only a confirmed true result adds the item, so a timeout or a false result
                    // leaves the cart unchanged.
                    cart.addProduct(printableProductData)
                }
            }
            return (result ?: false)
        } catch (e: NoPaperException) {
            // Running out of paper shows the no-paper message and writes an END_OF_PAPER log entry
            // besides the error log.
            scaleMessagesHolder.setMessage(MessageNoPaper())
            logScalesRepository.save(
                LogScalesDto(
                    LogScalesType.END_OF_PAPER, context.getString(R.string.no_paper)
                )
            )
            LoggerApp.error("ApiService", "No paper error", e)
            return false
        } catch (e: PrintException) {
            // userMessage is a string resource id. If the resolved text is blank, the generic
            // "Printing error" is shown instead.
            val errorText = context.getString(e.userMessage).ifBlank { "Printing error" }
            scaleMessagesHolder.setMessage(errorText)
            LoggerApp.error(TAG, "Printing error. ", e)
            return false
        } catch (e: PrinterException) {
            val errorText = context.getString(e.userMessage).ifBlank { "Printing error" }
            scaleMessagesHolder.setMessage(errorText)
            LoggerApp.error(TAG, "Printing error. ", e)
            return false
        } catch (e: Exception) {
            scaleMessagesHolder.setMessage("Printing error" + "\n" + e.message)
            LoggerApp.error(TAG, "Printing error. ", e)
            return false
        }
    }





    /**
     * Печать итоговой наклейки с таймаутом.
     *
     * Если коллбек принтера не вызван вовремя, withTimeoutOrNull
     * обрывает ожидание через 4 секунды и метод возвращает false.
     */
    override suspend fun printTotalLabelWithTimeout(timeout: Long): Boolean {
        try {
            // The whole sequence, including the polling loop, is limited to 4000 ms. On timeout
            // the result is null and the method returns false.
            val result = withTimeoutOrNull(4000L.toDuration(DurationUnit.MILLISECONDS)) {
                // These refs are shared with the callback object, which writes the outcome and the
                // finished mark from the printer side.
                val printResult = Ref.BooleanRef()
                val isFinished = Ref.BooleanRef()
                // With no selected product or no printer holder, the block ends early with false
                // and nothing is printed.
                val data = currentProduct ?: return@withTimeoutOrNull false
                val printerHolder = printerHolder ?: return@withTimeoutOrNull false
                // When no original product is set, the !! throws, and the generic Exception
                // handler below reports it as a printing error.
                val categoryMessageDto = currentProductOriginal!!

                val category = currentProductOriginal?.category?.let {
                    categoryRepository.getById(it)
                }

                val labelNumber = getLabelNumber()
                val labelData = Converters.convertToPrintableTotalLabel(
                    data,
                    categoryMessageDto,
                    category,
                    labelNumber,
                    localeData!!,
                )
                // The callback records the outcome and clears the totals after a successful print;
                // the loop below waits for it.
                printerHolder.printLabel(labelData, TotalLabelPrintingCallback(printResult, this@WeighingMode, isFinished))

                // Polls every 50 ms. If the callback never sets the finished mark, the timeout
                // cancels the wait at one of these delays.
                while (!isFinished.element) {
                    delay(50)
                }

                // A log entry is written for weight and piece products only, with total weight or
                // total quantity respectively. Other types print without a log entry.
                if (currentProduct?.purchase?.product?.type == ProductType.WEIGHT.code) {
                    logScalesRepository.save(
                        LogScalesDto(
                            LogScalesType.LABEL_PRINTING,
                            " A total label was printed for product " +
                                    "${currentProduct?.purchase?.product?.name}. " +
                                    "Total weight = ${currentProduct?.totalWeight}, " +
                                    "tare = ${currentProduct?.scaleTare} " +
                                    "and ${currentProduct?.purchase?.weighingCount}",
                        )
                    )
                } else if (currentProduct?.purchase?.product?.type == ProductType.PIECE.code) {
                    logScalesRepository.save(
                        LogScalesDto(
                            LogScalesType.LABEL_PRINTING,
                            " A total label was printed for product " +
                                    "${currentProduct?.purchase?.product?.name}. " +
                                    "Total quantity = ${currentProduct?.totalQuantity}, " +
                                    "tare = ${currentProduct?.scaleTare} " +
                                    "and ${currentProduct?.purchase?.weighingCount}",
                        )
                    )
                }
                // The result is whatever the callback recorded, so a finished but failed print
                // returns false.
                return@withTimeoutOrNull printResult.element
            }
            return result ?: false
        } catch (e: NoPaperException) {
            scaleMessagesHolder.setMessage(MessageNoPaper())
            val logScalesDto = LogScalesDto(
                LogScalesType.END_OF_PAPER,
                context.getString(R.string.no_paper)
            )
            logScalesRepository.save(logScalesDto)
            LoggerApp.error("ApiService", "No paper error", e)
            return false
        } catch (e: PrintException) {
            val message = context.getString(e.userMessage)
            scaleMessagesHolder.setMessage(message.ifBlank { "Printing error" })
            LoggerApp.error("WeighingMode", "Printing error. ", e)
            return false
        } catch (e: PrinterException) {
            val message = context.getString(e.userMessage)
            scaleMessagesHolder.setMessage(message.ifBlank { "Printing error" })
            LoggerApp.error("WeighingMode", "Printing error. ", e)
            return false
        } catch (e: Exception) {
            scaleMessagesHolder.setMessage("Printing error\n${e.message}")
            LoggerApp.error("WeighingMode", "Printing error. ", e)
            return false
        }
    }





   /**
    * Prints one label for all cart items under the same 4000 ms limit and clears the cart only
    * after a successful print.
    */
   override suspend fun printCart(timeout: Long): Boolean {
        return try {
            withTimeoutOrNull(4000L.toDuration(DurationUnit.MILLISECONDS)) {
                // Returns false when the cart is off, without printing.
                if (!useCart()) {
                    LoggerApp.warn("WeighingMode", "The use of the shopping cart is not active")
                    false
                } else {
                    if (cart.getItems().isEmpty()) {//Если в тележке товары отсутствуют, то функция завершает работу
                        LoggerApp.warn("WeighingMode", "The shopping cart is empty")
                        return@withTimeoutOrNull false
                    }
                    val labelNumber = getLabelNumber()
                    val printSuccess = Ref.BooleanRef()
                    val printFinished = Ref.BooleanRef()
                    val printData = PrintableData.PrintableCart(
                        packerName = currentPacker?.name,
                        cart = PrintableCartData(cart.getItems()),
                        number = labelNumber,
                        locale = localeData!!
                    )

                    // Without a printer holder the block returns false before printing, and the
                    // cart keeps its items.
                    val holder = printerHolder ?: return@withTimeoutOrNull false

                    // The callback clears the product totals after a successful print and then sets
                    // printFinished, which the loop below polls every 50 ms.
                    holder.printLabel(printData, PrintCartResultHandler(printSuccess, this@WeighingMode, printFinished))

                    //Ожидаем окончания печати, опрашивая флаг завершения
                    while (!printFinished.element) {
                        delay(50)
                    }

                    // Only a successful print is logged, with the item count and the label number.
                    if (printSuccess.element) {
                        val cartInfo = cart.getItems()
                        cartInfo.size.let {
                            logScalesRepository.save(
                                LogScalesDto(
                                    LogScalesType.LABEL_PRINTING,
                                    StringBuilder().append(" A cart label was printed. Items count = ")
                                        .append(it)
                                        .append("; Label number = ").append(labelNumber)
                                        .toString()
                                )
                            )
                        }
                    }
                    return@withTimeoutOrNull printSuccess.element
                }
            }?.also {
                // A null result from a timeout and a false result both skip clearAll and end up as
                // false, so the items stay for another attempt.
                if (it) cart.clearAll()
            } == true
        } catch (ex: NoPaperException) {
            scaleMessagesHolder.setMessage(MessageNoPaper())
            logScalesRepository.save(
                LogScalesDto(
                    LogScalesType.END_OF_PAPER,
                    context.getString(
                        ru.obmenia.scales.service.R.string.no_paper
                    )
                )
            )
            LoggerApp.error("ApiService", "No paper error", ex)
            false
        } catch (ex: PrintException) {
            val text = ex.userMessage.let { context.getString(it) }
            scaleMessagesHolder.setMessage(text.ifBlank { "Printing error" })
            LoggerApp.error("WeighingMode", "Printing error. ", ex)
            return false
        } catch (ex: PrinterException) {
            val text = ex.userMessage.let { context.getString(it) }
            scaleMessagesHolder.setMessage(if (text.isBlank()) "Printing error" else text)
            LoggerApp.error("WeighingMode", "Printing error. ", ex)
            return false
        } catch (ex: Exception) {
            scaleMessagesHolder.setMessage("Printing error\n" + ex.message)
            LoggerApp.error("WeighingMode", "Printing error. ", ex)
            return false
        }
    }




    

    override suspend fun setProductField(
        fieldName: String,
        fieldValue: String,
        currentWeight: Double,
        scaleTare: Double,
    ) {
        // Applies one edited value to the selected product. Known names have dedicated handling,
        // and other names are set through reflection.
        LoggerApp.info("WeighingMode", "set product field: name=$fieldName value=$fieldValue")
        try {
            // The last dot-separated segment is the field name, and the rest is the object path.
            // For example, "purchase.product.price" gives the field "price" and the object
            // "purchase.product", while "price" gives an empty object path.
            val fieldNameSplit = fieldName.split('.')
            val actualFieldName = fieldNameSplit.last()
            val objectName = fieldNameSplit.subList(0, fieldNameSplit.lastIndex).joinToString(".")

            Log.d("WeighingMode", "actualFieldName=$actualFieldName; objectName=$objectName")
            // Known fields are handled here; any other field is set through reflection below
            when (actualFieldName) {
                "autoPrint" -> {
                    // Text that does not parse as a boolean turns the option off.
                    this.autoprint = fieldValue.toBooleanOrNull() ?: false
                    return
                }
                "useCart" -> {
                    cart.useCart = fieldValue.toBooleanOrNull() ?: false
                    return
                }
                "printMarkingCodes" -> {
                    printMarkingCodes = fieldValue.toBooleanOrNull() ?: false
                    // Turning marking codes on recomputes the min and max weights of the current
                    // product.
                    if (printMarkingCodes)
                        currentProduct?.purchase?.product?.updateMinMaxWeight()
                    return
                }
                "scaleTare" -> {
                    this.mFieldChanged = true
                    // Text that is not a number sets the tare to 0.0.
                    val newTare = fieldValue.toDoubleOrNull() ?: 0.0
                    setTare(newTare)
                    return
                }

                "manufactureDate" -> {
                    this.mFieldChanged = true
                    val product = currentProduct?.purchase?.product
                    // The text is parsed with the product's own date parser and stored back in its
                    // date-time format.
                    val newDate = product?.getDateBy(fieldValue)
                    product?.manufactureDate = product?.getStringByDateTime(newDate)
                    // Edited dates no longer match the chosen lot, so the lot is reset.
                    currentProduct?.resetLotOfProduct()
                    // With the checkbox set, the sell-by date is recomputed from the shelf-life
                    // date, and the flag is consumed.
                    if(recalculateDatesOrShelfLife) {
                        currentProduct?.purchase?.product?.getShelfLifeDate()?.let {
                            currentProduct?.purchase?.product?.recalculateSellByDate(it)
                        }
                        recalculateDatesOrShelfLife = false
                    }
                    return
                }
                "packingDate" -> {
                    this.mFieldChanged = true
                    val product = currentProduct?.purchase?.product
                    val newDate = product?.getDateBy(fieldValue)
                    // The packing date is stored in the date-only format, unlike manufacture and
                    // sell-by dates, and the lot is kept.
                    product?.packingDate = currentProduct?.purchase?.product?.getStringByDate(newDate)
                    return
                }
                "sellByDate" -> {
                    this.mFieldChanged = true
                    val product = currentProduct?.purchase?.product
                    val newDate = product?.getDateBy(fieldValue)
                    product?.sellByDate = product?.getStringByDateTime(newDate)
                    currentProduct?.resetLotOfProduct()
                    // An explicit sell-by date means the shelf life is limited. With the checkbox
                    // set, the shelf life is recomputed from the manufacture date to the new
                    // sell-by date.
                    shelfLifeNotLimited = false
                    if (recalculateDatesOrShelfLife) {
                        currentProduct?.purchase?.product?.getManufactureDate()?.let { manufactureDate ->
                            newDate?.let { newSellByDate ->
                                currentProduct?.purchase?.product?.recalculateShelfLife(manufactureDate, newSellByDate)
                            }
                        }
                        recalculateDatesOrShelfLife = false
                    }
                    return
                }
                "weightOne" -> {
                    this.mFieldChanged = true
                    // Text that is not a number becomes 0.0. The value is rounded to 6 places and
                    // normalised to at least 3 decimals, for example 0.25 becomes "0.250".
                    val newWeightOne = fieldValue.toDoubleOrNull()?: 0.0
                    val oldWeightOne = currentProduct?.purchase?.product?.weightOne?.toDoubleOrNull()
                    // Min and max weights are refreshed only when the previous piece weight was
                    // exactly 0.0. A missing or non-numeric old value does not count.
                    val needWriteMinMax = oldWeightOne == 0.0
                    currentProduct?.purchase?.product?.weightOne = newWeightOne.roundTo(6).normalizeDecimal()
                    if (needWriteMinMax) {
                        if (printMarkingCodes) {
                            currentProduct?.purchase?.product?.updateMinMaxWeight()
                        }
                    }
                    return
                }

                "shelfLifeType" -> {
                    this.mFieldChanged = true
                    // "null" or text that is not a number selects the not-limited shelf-life type.
                    val newShelfLifeType = getNullableInt(fieldValue) ?: ShelfLifeType.NOT_LIMITED.code
                    currentProduct?.purchase?.product?.shelfLifeType = newShelfLifeType
                    return
                }
                "shelfLife" -> {
                    this.mFieldChanged = true
                    val newShelfLife = fieldValue.toIntOrNull() ?: 0
                    // For a not-limited product, the entered value is discarded: the shelf life
                    // becomes 0 and is marked not limited.
                    if (currentProduct?.purchase?.product?.shelfLifeType == ShelfLifeType.NOT_LIMITED.code) {
                        currentProduct?.purchase?.product?.shelfLife = 0
                        shelfLifeNotLimited = true
                    } else {
                        currentProduct?.purchase?.product?.shelfLife = newShelfLife
                        // Recalculation happens only when a shelf-life date is available and the
                        // checkbox flag is set. Otherwise the flag stays for a later edit.
                        currentProduct?.purchase?.product?.getShelfLifeDate()?.let {
                            if (recalculateDatesOrShelfLife) {
                                currentProduct?.purchase?.product?.recalculateSellByDate(it)
                                recalculateDatesOrShelfLife = false
                            }
                        }
                        shelfLifeNotLimited = false
                        currentProduct?.resetLotOfProduct()
                    }
                    return
                }
                "recalculateDatesCheckBox" -> {
                    // Stores the checkbox value that the next date or shelf-life edit consumes.
                    val newRecalculateDatesOrShelfLife = fieldValue.toBooleanOrNull() ?: false
                    recalculateDatesOrShelfLife = newRecalculateDatesOrShelfLife
                    return
                }
                "quantity" -> {
                    this.mFieldChanged = true
                    // Text that is not an integer becomes a quantity of 0.
                    val newQuantity = fieldValue.toIntOrNull() ?: 0
                    // The !! throws when no product is selected or its piece weight is not
                    // numeric. The outer catch then only logs, and nothing changes.
                    val productWeightOne = currentProduct?.purchase?.product?.weightOne?.toDoubleOrNull()!!
                    // With no piece weight and nothing on the scale, the quantity is stored as
                    // typed. With weight but no piece weight, the piece weight is derived. With a
                    // piece weight but no weight, nothing changes.
                    if (productWeightOne <= 0.0 && currentWeight <= 0.0) {
                        currentProduct?.purchase?.quantity = newQuantity
                        return
                    }

                    // The piece weight is derived from the load. For example, 1.5 kg with a
                    // quantity of 4 gives 0.375, and a quantity of 0 gives 0.0.
                    if (currentWeight > 0) {
                        val newWeightOne = calculateWeightOne(currentWeight, scaleTare, newQuantity)
                        currentProduct?.purchase?.product?.weightOne = newWeightOne.roundTo(3)
                        currentProduct?.purchase?.quantity = newQuantity
                        if (printMarkingCodes) {
                            currentProduct?.purchase?.product?.updateMinMaxWeight()
                        }
                    }
                    return
                }
                "totalQuantity" -> {
                    // These names only mark the product as edited. Their values are not stored.
                    this.mFieldChanged = true
                    return
                }
                "totalWeight" -> {
                    this.mFieldChanged = true
                    return
                }
                "type" -> {
                    this.mFieldChanged = true
                    // "null" or text that is not a number selects the weight type. A missing
                    // quantity or piece weight is filled with 0 and "0.000".
                    val newType = getNullableInt(fieldValue) ?: ProductType.WEIGHT.code
                    currentProduct?.purchase?.product?.type = newType
                    currentProduct?.purchase?.quantity = currentProduct?.purchase?.quantity ?: 0
                    currentProduct?.purchase?.product?.weightOne = currentProduct?.purchase?.product?.weightOne ?: "0.000"
                    if (printMarkingCodes) {
                        currentProduct?.purchase?.product?.updateMinMaxWeight()
                    }
                    return
                }
                "lotOfProduct" -> {
                    this.mFieldChanged = true
                    return
                }
                "weighingLimit" -> {
                    // The weighing limit defaults to 0 on text that is not a number, and unlike
                    // most edits it does not mark the product as edited.
                    currentProduct?.weighingLimit = fieldValue.toIntOrNull() ?: 0
                    return
                }
                "weighingCount" -> {
                    this.mFieldChanged = true
                    return
                }
            }
            // Unknown object paths fall back to the product data class. getDeclaredField throws
            // for a name the class does not declare, and the outer catch only logs it. Packer
            // edits do not mark the product as edited.
            val (currentField, objectToSet) = when(objectName) {
                "lotOfProduct" -> {
                    this.mFieldChanged = true
                    Pair<Field, Any?>(
                        LotOfProductDto::class.java.getDeclaredField(actualFieldName),
                        currentProduct?.lotOfProduct
                    )
                }
                "product", "purchase.product" -> {
                    this.mFieldChanged = true
                    Pair<Field, Any?>(
                        WeighingModeProductData::class.java.getDeclaredField(actualFieldName),
                        currentProduct?.purchase?.product
                    )
                }
                "purchase" -> {
                    this.mFieldChanged = true
                    Pair<Field, Any?>(
                        WeighingModePurchaseData::class.java.getDeclaredField(actualFieldName),
                        currentProduct?.purchase
                    )
                }
                "packer" -> {
                    Pair<Field, Any?>(
                        PackerDto::class.java.getDeclaredField(actualFieldName),
                        currentProduct?.packer
                    )
                }
                else -> {
                    this.mFieldChanged = true
                    Pair<Field, Any?>(
                        WeighingModeProductData::class.java.getDeclaredField(actualFieldName),
                        currentProduct?.purchase?.product
                    )
                }
            }

            // Access is forced on before the reflective write. If a field cannot be reached,
            // setting accessible throws, and the outer catch logs the error.
            currentField.isAccessible = true
            if (currentField.isAccessible) {
                setCurrentProductField(currentField, fieldValue, objectToSet)
            } else {
                throw IllegalStateException("NoAccess to field! $currentField")
            }
        } catch (t: Throwable) {
            // Every failure, including parse, lookup and reflection errors, is only logged.
            // Callers get no signal, and the product may stay unchanged.
            LoggerApp.error("WeighingMode", "set product field error. ", t)
        }
    }

    /**
     * Saves a copy of the original product with the given piece weight. Nothing is saved when no
     * original is set.
     */
    private suspend fun saveWeightOne(data: WeighingModeData, weightOne: Double) {
        currentProductOriginal?.copy(pieceWeight = weightOne)?.let {
            productRepository.save(it)
        }
    }






    // Weight and tare are read from the scales when not passed in; the current product is
    // then refreshed with quantity, marking codes, tare, prices, costs, style and packer.
    override suspend fun getCurrentProduct(
        currentWeight: Double?,
        scaleTare: Double?,
    ): WeighingModeData? {
        // Refreshes the live view from the scale while holding the lock, and returns the same
        // mutable object stored in currentProduct, not a copy.
        weighingLock.withLock {
            // A weight or tare that is not passed in is read from the scales. The !! throws when
            // the scales holder or its reading is null.
            var currWeight = currentWeight ?: scalesHolderImpl?.getWeightAndTare()!!.weight
            val tare = scaleTare ?: scalesHolderImpl?.getWeightAndTare()!!.tare
            // The marking code count comes from the repository for the product code, and is 0 when
            // no product is selected.
            val numberOfMarkingCodes =
                currentProduct?.purchase?.product?.code?.let { markingRepository.getCount(it).toLong() }
                    ?: 0L

            // For piece goods with a known piece weight, the quantity follows the load. For
            // example, 1.0 kg with a piece weight of 0.25 gives 4.
            if (currentProduct?.purchase?.product?.type == ProductType.PIECE.code) {
                val weightOne =
                    (currentProduct?.purchase?.product?.weightOne ?: "0.0").toDouble()

                if (weightOne > 0) {
                    val quantity = calculateQuantity(currWeight, weightOne)

                    currentProduct?.purchase?.quantity = quantity
                }
            }

            // Stability is read only when the weight came from the scales, so passed-in weights
            // never produce the WEIGHING log entry below.
            var isStable: Boolean? = null
            if (currentWeight == null) {
                isStable = scalesHolderImpl?.getWeightAndTare()?.stable
            }

            if (isStable == true) {
                logScalesRepository.save(
                    LogScalesDto(
                        LogScalesType.WEIGHING,
                        "Current product is ${currentProduct?.purchase?.product?.name} (code: ${currentProduct?.purchase?.product?.code}). Current weight = ${
                            currWeight.roundTo(3)
                        } and tare = ${tare.roundTo(3)}"
                    )
                )
            }

            currentProduct?.purchase?.product?.numberOfMarkingCodes =
                numberOfMarkingCodes

            // The view's tare always comes from the scales holder, or 0.0 without one. The
            // scaleTare parameter only feeds the log message above.
            currentProduct?.scaleTare = (scalesHolderImpl?.getTare() ?: 0.0).roundTo(3)

            val doublePrice =
                currentProduct?.purchase?.product?.price?.toDoubleOrNull() ?: 0.0

            val doubleDiscountPrice =
                currentProduct?.purchase?.product?.discountPrice?.toDoubleOrNull() ?: 0.0

            // Weight goods cost weight times price, for example 0.5 kg at 200 gives 100. Piece
            // goods cost quantity times price, as described in calculateCost. Rounding applies
            // only when the setting is on.
            var cost = calculateCost(currWeight, doublePrice)
            if (costRounding) {
                cost = cost.roundValue(costRoundingUpThreshold)
            }
            var costDiscount = calculateCost(currWeight, doubleDiscountPrice)
            if (costRounding) {
                costDiscount = costDiscount.roundValue(costRoundingUpThreshold)
            }

            // The regular and discount figures are pushed into the purchase together with the
            // weight and the raw prices, so every field reflects the same reading.
            currentProduct?.purchase?.updateCost(cost, costRounding)
            currentProduct?.purchase?.updateDiscountCost(
                costDiscount,
                costRounding
            )
            currentProduct?.purchase?.updateWeight(currWeight)
            currentProduct?.purchase?.updatePrice(doublePrice)
            currentProduct?.purchase?.updateDiscountPrice(doubleDiscountPrice)

            // The style is rebuilt on every call, so changes to autoprint, marking codes and edit
            // state show up on the next read.
            currentProduct?.style = WeighingModeDataStyle(
                currentProduct?.purchase?.product?.type,
                autoprint,
                mFieldChanged,
                printMarkingCodes,
                currentProduct?.purchase?.product?.shelfLifeType
                    ?: ShelfLifeType.NOT_LIMITED.code,
                shelfLifeNotLimited
            )

            // With no selected packer, the product is shown with the default packer.
            if (currentPacker != null) {
                currentProduct?.packer = currentPacker!!
            } else {
                currentProduct?.packer = PackerDto.defaultPacker()
            }

            return currentProduct
        }
    }






    /**
     * Returns true with nothing to do when no product is selected. Otherwise it writes the edited
     * view back to the repository and clears the edit flag.
     */
    override suspend fun saveCurrentProduct(): Boolean {
        try {
            if (currentProduct == null || currentProductOriginal == null) return true
            // A tare of zero or below is stored as null rather than as a value.
            var tare = currentProduct?.scaleTare?.toDoubleOrNull()
            if (tare != null && tare <= 0.0) tare = null
            val resultProduct = currentProductOriginal!!.copy(
                name = currentProduct!!.purchase.product.name,
                pieceWeight = currentProduct!!.purchase.product.weightOne.toDoubleOrNull() ?: 0.0,
                shelfLife = currentProduct!!.purchase.product.shelfLife,
                sellByDate = currentProduct!!.purchase.product.getSellByDate(),
                manufactureDate = currentProduct!!.purchase.product.getManufactureDate(),
                price = currentProduct!!.purchase.product.price.toDoubleOrNull() ?: 0.0,
                productType = ProductType.getByCode(currentProduct!!.purchase.product.type),
                tare = tare,
                type = currentProduct!!.purchase.product.type,
                shelfLifeType = ShelfLifeType.getByCode(currentProduct!!.purchase.product.shelfLifeType),
                minWeight = currentProduct!!.purchase.product.minWeight?.toDoubleOrNull(),
                maxWeight = currentProduct!!.purchase.product.maxWeight?.toDoubleOrNull(),
                buttonNumber = currentProduct!!.purchase.product.buttonNumber
            )
            productRepository.save(resultProduct)
            mFieldChanged = false
            return true
        } catch (ex: Exception) {
            // Any failure, such as a non-numeric field or an unknown type code, is logged and
            // reported as false, and the edit flag stays set.
            LoggerApp.error(TAG, "Error saving the product from the weighing mode")
            Log.e(TAG, ex.stackTraceToString())
            return false
        }
    }

    /**
     * For piece goods with marking codes on, the quantity is 1 when something is on the scale and
     * 0 otherwise. For example, a weight of 0.3 at a price of 80 costs 80. Other piece goods use
     * the purchase quantity, and weight goods use weight times price.
     */
    private fun calculateCost(currentWeight: Double, price: Double): Double {
        val product = currentProduct?.purchase?.product
        return if (currentProduct != null && product != null && product.type == ProductType.PIECE.code) {
            val purchase = currentProduct?.purchase
            // при печати кодов маркировки стоимость считается за одну штуку, если есть вес
            val quantity =
                if (printMarkingCodes) {
                    if (purchase != null && currentWeight > 0.0) 1 else 0
                } else purchase?.quantity ?: 0
            quantity * price
        } else {
            currentWeight * price
        }
    }

    /**
     * Rounds to the nearest whole piece. For example, 0.98 / 0.25 = 3.92 gives 4. A piece weight
     * that is not positive gives 0.
     */
    private fun calculateQuantity(currentWeight: Double, weightOne: Double): Int {
        return if (weightOne > 0.0) (currentWeight / weightOne).roundToInt() else 0
    }

    /**
     * Обновление тары на весах
     */
    override suspend fun setTare(tare: Double): Boolean {
        // Returns false when no scales holder is present. Otherwise it sets the given tare and
        // records that a tare was installed.
        if (scalesHolderImpl == null) return false
        val oldTare = scalesHolderImpl!!.getTare()
        scalesHolderImpl!!.setTare(tare)
        mTareInstalled = true
        return true
    }

    /**
     * Установка текущей тары на весах
     */
    override suspend fun setTare(): Boolean {
        // Tares the current load. The product counts as edited when weight and tare differed
        // before the call.
        if (scalesHolderImpl == null) return false
        val weightAndTare = scalesHolderImpl!!.getWeightAndTare()
        if (weightAndTare?.weight != weightAndTare?.tare) {
            mFieldChanged = true
        }
        scalesHolderImpl!!.setTareCurrentWeight()
        return true
    }

    /**
     * Установке ноля на весах
     */
    override suspend fun setZero(): Boolean {
        // Clearing a non-zero tare counts as an edit. Exceptions from the scales are printed and
        // reported as false.
        if (scalesHolderImpl == null) return false
        return try {
            val tare = scalesHolderImpl!!.getTare()
            if (tare != 0.0) {
                mFieldChanged = true
            }
            scalesHolderImpl!!.setZero()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }











    /**
     * Returns null when no packer repository is present, which leaves currentPacker null.
     */
    override suspend fun getSelectedPacker(): PackerDto? {
        return packerRepository?.getSelected()
    }

    override suspend fun updatePacker() {
        currentPacker = getSelectedPacker()
    }

    /**
     * Copies the lot's manufacture and sell-by dates into the product strings and marks the
     * product as edited.
     */
    override suspend fun setLotOfProduct(lotOfProduct: LotOfProduct) {
        currentProduct?.updateLotOfProduct(lotOfProduct)
        val sellByDate = currentProduct?.purchase?.product?.getStringByDateTime(lotOfProduct.shelfLifeDateTime)
        val manufactureDate = currentProduct?.purchase?.product?.getStringByDateTime(lotOfProduct.manufactureDate)
        currentProduct?.purchase?.product?.manufactureDate = manufactureDate
        currentProduct?.purchase?.product?.sellByDate = sellByDate

        // When the lot has a shelf-life date, the shelf life is recomputed from the manufacture
        // date and marked as limited. Without one, the shelf life is kept.
        val shelfLifeDateTime = lotOfProduct.shelfLifeDateTime
        if (shelfLifeDateTime != null) {
            currentProduct?.purchase?.product?.recalculateShelfLife(
                lotOfProduct.manufactureDate,
                shelfLifeDateTime,
            )
            shelfLifeNotLimited = false
        }

        mFieldChanged = true
    }
    public override suspend fun setRecalculateDatesOrShelfLifeValue(checkBoxResult: Boolean) {
        this.recalculateDatesOrShelfLife = checkBoxResult
    }

    /**
     * Adds the given change to the quantity. The !! throws when no product is selected. For
     * example, a quantity of 2 with a change of -5 becomes 0, and a change of 3 gives 5.
     */
    override suspend fun updateQuantity(value: Int, currentWeight: Double) {
        // The quantity never drops below zero.
        if (currentProduct?.purchase?.quantity?.plus(value)!! < 0) {
            currentProduct?.purchase?.quantity = 0
        } else {
            if (currentProduct?.purchase != null) {
                currentProduct?.purchase?.quantity = currentProduct?.purchase?.quantity?.plus(value)!!
            }
        }
    }

    /**
     * Compares against the live view under the lock. Key types are matched case-insensitively, and
     * unknown types are false.
     */
    override suspend fun isSelected(value: Int, valueType: String): Boolean {
        weighingLock.withLock {
            return when (valueType.lowercase()) {
                "buttonnumber" -> currentProduct?.purchase?.product?.buttonNumber == value
                "code" -> currentProduct?.purchase?.product?.code == value
                "plu" -> currentProduct?.purchase?.product?.plu == value
                "id" -> currentProduct?.purchase?.product?.id == value
                else -> false
            }
        }
    }

    /**
     * Turns off automatic printing, so later WEIGHTED states no longer trigger a print.
     */
    override suspend fun resetAutoPrint() {
        autoprint = false
    }

    /**
     * Both overloads only forward to the shared Cart, and setProductField("useCart") writes the
     * same flag.
     */
    override suspend fun useCart(use: Boolean) {
        cart.useCart = use
    }

    public override suspend fun useCart(): Boolean {
        return cart.useCart
    }

    override suspend fun getCartItemCount(): Int {
        return cart.itemsCount
    }

    override suspend fun getCartProducts(): List<Cart.CartItem> {
        return cart.getItems()
    }

    override suspend fun deleteFromCart(uuid: UUID) {
        cart.deleteProduct(uuid)
    }

    override suspend fun clearCart() {
        cart.clearAll()
    }

    /**
     * Метод следит за тем, включен ли функционал картзаказа.
     * в зависимости от этого, добавляет данные в карзаказ(включено) или не делает ничего(выключено).
     *
     * @param productInCart товар для добавления в виртуальный кассовый чек
     */
    public override suspend fun addProductToCard(productInCart: PrintableData.PrintableProductInCart) {
        // Returns at once when the cart is off. Otherwise it takes one marking code for the
        // product and, for weighed goods, sets its weight to the purchase weight, or 0.0, before
        // adding the item.
        if (!cart.useCart) return
        var markingDto: MarkingDto? = null
        if (printMarkingCodes) {
            val productCode = currentProduct?.purchase?.product?.code ?: 0
            markingDto = markingRepository.getOne(productCode)
        }
        val isPiece = currentProduct?.purchase?.product?.type == ProductType.PIECE.code
        if (!isPiece) {
            markingDto?.setWeight(currentProduct?.purchase?.weight ?: 0.0)
        }
        cart.addProduct(productInCart)
    }

    /**
     * Falls back to the application locale when no UI override is set.
     */
    public override fun getUiLocale(): String {
        return locale ?: AppLocaleManager.appLocaleTag(context)
    }

    public override fun getSystemLocale(): String {
        return AppLocaleManager.appLocaleTag(context)
    }

    /**
     * An empty or null locale clears the override. Label texts and the product's multilingual
     * texts are then rebuilt for the resulting locale.
     */
    public override suspend fun setUiLocale(locale: String?) {
        this.locale = if (locale.isNullOrEmpty()) {
            null
        } else {
            locale
        }
        Log.w("WeighingMode", "setLocale: $locale")
        updateLocaleData()
        updateCurrentProductLocale()
    }




    /**
     * Backed by the registry that init moves to STARTED, so observers bound to this owner stay
     * active.
     */
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * Re-filters name, message and category name from the stored originals for the current locale.
     * A missing source is filtered as an empty string.
     */
    private fun updateCurrentProductLocale() {
        currentProduct?.apply {
            val locale = this@WeighingMode.locale ?: AppLocaleManager.appLocaleTag(context)
            purchase?.product?.name = (currentProductOriginal?.name ?: "").filterByTargetLanguageOrFirst(locale)
            purchase?.product?.message = (currentProductMessage?.value ?: "").filterByTargetLanguageOrFirst(locale)
            purchase?.product?.categoryName = (currentProductCategory?.name ?: "").filterByTargetLanguageOrFirst(locale)
        }
    }

    /**
     * Converts the text to the field's declared type and writes it. Nothing happens without a
     * selected product or a target object.
     */
    @Throws(IllegalAccessException::class)
    private fun setCurrentProductField(field: Field, fieldValue: String, objectToSet: Any?) {
        if (currentProduct != null && objectToSet != null) {
            when {
                // Fields annotated with a value type are checked first. A parse failure throws
                // before the write, so the field keeps its old value.
                field.type == String::class.java  -> {
                    val result = getString(fieldValue)
                    val annotation = field.getAnnotation(WeighingModeDataTypeAnnotation::class.java)?.type
                    annotation?.let { validateString(result, annotation) }
                    field.set(objectToSet, result)
                }
                field.type == String::class.java   -> {
                    val result = getNullableString(fieldValue)
                    val annotation = field.getAnnotation(WeighingModeDataTypeAnnotation::class.java)?.type
                    annotation?.takeIf { result != null }?.let { validateString(result!!, annotation) }
                    field.set(objectToSet, if (result.isNullOrBlank()) null else result)
                }
                // Strict getters throw on bad text, for example "abc" for an Int, while the
                // nullable variants below yield null for "null" or text that does not parse.
                field.type == Int::class.javaPrimitiveType     -> {
                    val result = getInt(fieldValue)
                    field.set(objectToSet, result)
                }
                field.type == Int::class.javaObjectType        -> {
                    val result = getNullableInt(fieldValue)
                    field.set(objectToSet, result)
                }
                field.type == Double::class.javaPrimitiveType  -> {
                    val result = getDouble(fieldValue)
                    field.set(objectToSet, result)
                }
                field.type == Double::class.javaObjectType     -> {
                    val result = getNullableDouble(fieldValue)
                    field.set(objectToSet, result)
                }
                field.type == Long::class.javaPrimitiveType    -> {
                    val result = getLong(fieldValue)
                    field.set(objectToSet, result)
                }
                field.type == Long::class.javaObjectType       -> {
                    val result = getNullableLong(fieldValue)
                    field.set(objectToSet, result)
                }
                field.type == Boolean::class.javaPrimitiveType -> {
                    val result = getBoolean(fieldValue)
                    field.set(objectToSet, result)
                }
                field.type == Boolean::class.javaObjectType    -> {
                    val result = getNullableBoolean(fieldValue)
                    field.set(objectToSet, result)
                }
                else                                            -> {
                    // Other field types, such as dates or nested objects, are logged and left
                    // unchanged.
                    LoggerApp.error("WeighingMode", "Unknown field type ${field.type.simpleName}")
                }
            }
        }
    }

    /**
     * Parses only to fail fast: the parsed value is discarded. Blank text passes for both the
     * Double and the Date checks.
     */
    private fun validateString(fieldValue: String, type: KClass<out Any>) {
        when (type.javaObjectType) {
            Double::class.javaObjectType   -> {
                if (fieldValue.isNotBlank()) {
                    fieldValue.toDouble()
                }
            }
            Date::class.java -> {
                if (fieldValue.isNotBlank()) {
                    currentProduct?.purchase?.product?.getDateBy(fieldValue)
                }
            }
        }
    }

    private fun getString(value: String): String {
        return value
    }

    private fun getNullableString(value: String): String? {
        // "null" in any letter case becomes null, and other text is kept as is.
        return if (value.lowercase() == "null") null else value
    }

    private fun getInt(value: String): Int {
        return value.toInt()
    }

    private fun getNullableInt(value: String): Int? {
        // Returns null for "null" in any case and for text that does not parse. For example, "12a"
        // gives null.
        return if (value.lowercase() == "null") null else value.toIntOrNull()
    }

    private fun getDouble(value: String): Double {
        return value.toDouble()
    }

    private fun getNullableDouble(value: String): Double? {
        return if (value.lowercase() == "null") null else value.toDoubleOrNull()
    }

    private fun getBoolean(value: String): Boolean {
        // Only "true", in any case, gives true. Every other text gives false without an error.
        return value.toBoolean()
    }

    private fun getNullableBoolean(value: String): Boolean? {
        // Empty text and "null" give null. Other text goes through the project's toBooleanOrNull.
        return if (value.lowercase() == "null" || value.isEmpty()) null else value.toBooleanOrNull()
    }

    private fun getLong(value: String): Long {
        return value.toLong()
    }

    private fun getNullableLong(value: String): Long? {
        // Empty text and "null" give null, and text that is not a number gives null as well.
        return if (value.lowercase() == "null" || value.isEmpty()) null else value.toLongOrNull()
    }

    /**
     * Builds a fresh view for a product, or null for a null product. Names and texts are filtered
     * for the UI locale, or for the app locale when none is set.
     */
    private fun getWeighingModeViewData(value: ProductDto?, weight: Double? = null): WeighingModeData? {
        return value?.let {
            val locale = locale ?: AppLocaleManager.appLocaleTag(context)
            // Prices are rounded to 2 places, and the discount price defaults to the price. A
            // missing manufacture date becomes now. The sell-by date falls back to the shelf-life
            // date and then to null. Min and max weights fall back to the marking weights.
            WeighingModeData(
                packer = currentPacker ?: PackerDto.defaultPacker(),
                style = WeighingModeDataStyle(
                    value,
                    autoprint,
                    mFieldChanged,
                    printMarkingCodes,
                    shelfLifeNotLimited,
                ),
                purchase = getWeighingModePurchaseData(weight, WeighingModeProductData(
                    id = value.id,
                    code = value.code,
                    plu = value.pluNumber,
                    buttonNumber = value.buttonNumber,
                    name = value.name.filterByTargetLanguageOrFirst(locale),
                    price = value.price.roundTo(2),
                    discountPrice = (value.discountPrice ?: value.price).roundTo(2),
                    shelfLife = value.shelfLife ?: 0,
                    shelfLifeType = value.shelfLifeType.code,
                    productTare = value.tare?.roundTo(3) ?: 0.0.roundTo(3),
                    manufactureDate = value.manufactureDate?.let { SimpleDateFormat(dateTimeFormat, Locale.getDefault()).format(it) } ?: SimpleDateFormat(dateTimeFormat, Locale.getDefault()).format(Date()),
                    type = value.productType.code,
                    packingDate = packingDate.let { SimpleDateFormat(dateFormat, Locale.getDefault()).format(it) } ?: SimpleDateFormat(dateFormat, Locale.getDefault()).format(Date()),
                    sellByDate = value.sellByDate?.let { SimpleDateFormat(dateTimeFormat, Locale.getDefault()).format(it) }
                        ?: value.shelfLifeDate?.let { SimpleDateFormat(dateTimeFormat, Locale.getDefault()).format(it) },
                    categoryId = value.category,
                    categoryName = (currentProductCategory?.name ?: "").filterByTargetLanguageOrFirst(locale),
                    message = currentProductMessage?.value?.filterByTargetLanguageOrFirst(locale),
                    additionProductData = value.additionProductData,
                    dateFormat = dateFormat,
                    weightOne = value.pieceWeight.roundTo(6).normalizeDecimal(),
                    minWeight = (value.minWeight ?: value.minMarkingWeight)?.roundTo(3),
                    maxWeight = (value.maxWeight ?: value.maxMarkingWeight)?.roundTo(3)
                )),
                dateFormat = dateFormat,
                costRounding = costRounding,
                costRoundingUpThreshold = costRoundingUpThreshold
            )
        }
    }

    private fun getWeighingModePurchaseData(netWeight: Double?, productData: WeighingModeProductData): WeighingModePurchaseData {
        // The currency setting is read again with a blocking call on every build, so a changed
        // setting reaches new views.
        currencySign = Currency.getByValueOrNull(
            commonSettingsManager.getWithRunBlocking(SettingType.LABEL_CURRENCY_DESIGNATION.name)
        ) ?: Currency.RUB
        val price = productData.price.toDoubleOrNull() ?: 0.0
        // A discount price that is not numeric falls back to the price.
        val discountPrice = productData.discountPrice.toDoubleOrNull() ?: price
        val (priceInt, priceFraction) = (price).getIntAndFractionalParts(2)
        val (discountPriceInt, discountPriceFraction) = (discountPrice).getIntAndFractionalParts(2)
        // A null weight counts as 0, so a view built on selection has zero cost and weight until
        // getCurrentProduct supplies a reading.
        val cost = price * (netWeight ?: 0.0)
        val discountCost = (netWeight ?: 0.0) * discountPrice
        val (costInt, costFraction) = (cost).getIntAndFractionalParts(2)
        val (discountCostInt, discountCostFraction) = (discountCost).getIntAndFractionalParts(2)
        val (weightInt, weightFraction) = (netWeight ?: 0.0).getIntAndFractionalParts(3)

        val weightOne = productData.weightOne.toDoubleOrNull() ?: 0.0
        val fullPrice = productData.price.toDoubleOrNull() ?: 0.0
        val weight = netWeight ?: 0.0
        val fullCost = cost.roundTo(3)
        // With a piece weight, the quantity follows the weight, which gives 0 for a null weight.
        // Otherwise it keeps the current view's quantity, or defaults to 1 for piece goods and 0
        // for others when there is none.
        val quantity = if (weightOne > 0) {
            calculateQuantity(netWeight ?: 0.0, weightOne)
        } else {
            currentProduct?.purchase?.quantity ?: if (productData.type == ProductType.PIECE.code) 1 else 0
        }
        val currencyCode = currencySign.value
        // The currency text comes from the string resource when the currency has one, and the
        // currency value otherwise.
        val currencySignStr = currencySign.rStringIntCodeText?.let { context.getString(it)} ?: currencySign.value
        val availabilityMinUnitOfCurrency = currencySign.availabilityMinUnitOfCurrency

        return WeighingModePurchaseData(
            product = productData,
            weight = weight,
            price = fullPrice,
            discountPrice = discountPrice,
            cost = fullCost,
            discountCost = discountCost.roundTo(3),
            intPartPrice = priceInt,
            fractPartPrice = priceFraction,
            intPartDiscountPrice = discountPriceInt,
            fractPartDiscountPrice = discountPriceFraction,
            intPartCost = costInt,
            fractPartCost = costFraction,
            intPartDiscountCost = discountCostInt,
            fractPartDiscountCost = discountCostFraction,
            intPartWeight = weightInt,
            fractPartWeight = weightFraction,
            quantity = quantity,
            currencySign = currencyCode,
            currencyText = currencySignStr,
            availabilityMinUnitOfCurrency = availabilityMinUnitOfCurrency
        )
    }

    /** Removes markup tags from the text. */
    private fun dropTags(input: String): String {
        // Removes every "<...>" run. For example, "a<br/>b" becomes "ab".
        return Regex("<[^>]*>").replace(input, "")
    }

    private fun String.normalizeDecimal(): String {
        // Throws NumberFormatException for text that is not a decimal. Trailing zeros are dropped,
        // and at least 3 decimals are kept: "0.250000" becomes "0.250", "2" becomes "2.000", and
        // "1.234568" stays as it is.
        val bigDecimal = BigDecimal(this)
        val normalized = bigDecimal.stripTrailingZeros()
        val minScale = maxOf(3, normalized.scale())
        val scaled = normalized.setScale(minScale)
        return scaled.toPlainString()
    }

    /**
     * Calculates individual weight of product from whole weight
     *
     * @param currentWeight is current weight from scales
     * @param scaleTare     is tare from scales, not used in the calculation
     * @param quantity      is count of item of product
     *
     * @return individual weight of product
     */
    private fun calculateWeightOne(currentWeight: Double, scaleTare: Double, quantity: Int): Double {
        // A quantity of 0 gives 0.0 instead of a division. For example, 1.2 with a quantity of 3
        // gives 0.4.
        return (if (quantity != 0) currentWeight / quantity else 0.0)
    }

}
