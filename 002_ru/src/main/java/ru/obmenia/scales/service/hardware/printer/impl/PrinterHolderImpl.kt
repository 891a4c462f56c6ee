/*
 * Keeps one label printer for the app, turns printable data into label bitmaps and sends them to
 * the printer, to a HID device as barcode text, or to both. Opening and closing the printer, and
 * building a bitmap, all run under one mutex, so a reinit never overlaps label generation. A label
 * print goes through validation, then bitmap generation, then printBitmap. printBitmap reports the
 * outcome in three ways: a result callback, a dated last-result state flow, and typed exceptions.
 * Lights, the customer display and the scale log are updated as side effects of printing. Old
 * printing statistics are cleared by a separate, non-overlapping routine.
 */
package ru.obmenia.scales.service.hardware.printer.impl

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import ru.obmenia.scales.bitmapprinter.BitmapPrinter
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.locale.AppLocaleManager
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.database.model.enums.ProductType
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.common.PrinterState
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.hardware.customerDisplay.CustomerDisplayProductData
import ru.obmenia.scales.service.hardware.customerDisplay.ICustomerDisplayHolder
import ru.obmenia.scales.service.hardware.hidMode.IHidHolder
import ru.obmenia.scales.service.hardware.lights.ILightsHolder
import ru.obmenia.scales.service.hardware.lights.LightType
import ru.obmenia.scales.service.hardware.printer.base.HardwarePrinter
import ru.obmenia.scales.service.hardware.printer.base.HardwarePrinter.PrintResult
import ru.obmenia.scales.service.hardware.printer.base.HardwarePrinter.PrintResultWithDate
import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.BarcodeDataCreator
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base.ILabelGenerator
import ru.obmenia.scales.service.hardware.printer.model.LabelTextLocaleType
import ru.obmenia.scales.service.hardware.printer.model.printable.IWithCost
import ru.obmenia.scales.service.hardware.printer.model.printable.IWithProductData
import ru.obmenia.scales.service.hardware.printer.model.printable.IWithWeightData
import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData
import ru.obmenia.scales.service.main.exceptions.NoPaperException
import ru.obmenia.scales.service.main.exceptions.PrintException
import ru.obmenia.scales.service.main.exceptions.PrinterSetupException
import ru.obmenia.scales.service.main.label.base.ILabelPrintingStatisticSaver
import ru.obmenia.scales.service.main.messages.ScaleMessagesHolder
import ru.obmenia.scales.service.main.settings.base.ICustomerDisplaySettingsManager
import ru.obmenia.scales.service.main.settings.base.IHidModeSetingsManager
import ru.obmenia.scales.service.main.settings.base.ILabelPrintingStatisticSettingsManager
import ru.obmenia.scales.service.main.settings.base.ILightsSettingsManager
import ru.obmenia.scales.service.main.settings.base.IPrinterSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getPrinterOffsetX
import ru.obmenia.scales.service.main.settings.base.getPrinterOffsetY
import ru.obmenia.scales.service.main.settings.hardware.printer.HardwareSettingsPrinterHolder
import ru.obmenia.scales.service.main.settings.hardware.printer.PrinterCalibrationSettings
import ru.obmenia.scales.service.main.settings.hardware.printer.PrinterType
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.common.LabelRotationDegree
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.sdk.printer.LabelPrinterBuilder
import ru.obmenia.scales.service.util.extensions.roundTo
import ru.obmenia.scales.service.util.extensions.toBooleanOrNull

class PrinterHolderImpl @Inject constructor(
    internal val appContext: Context,
    internal val printerSettingsManager: IPrinterSettingsManager,
    internal val commonSettingsManager: ISettingsManager,
    private val lightsManager: ILightsSettingsManager,
    private val hidSettingsManager: IHidModeSetingsManager,
    private val hidConnection: IHidHolder?,
    private val lightsHolder: ILightsHolder?,
    private val scaleMessagesHolder: ScaleMessagesHolder,
    private val labelGenerator: ILabelGenerator,
    private val barcodeDataCreator: BarcodeDataCreator,
    private val customerDisplayHolder: ICustomerDisplayHolder,
    private val customerDisplaySettingsManager: ICustomerDisplaySettingsManager,
    private val logScalesRepository: ILogScalesRepository,
    internal val scope: CoroutineScope,
    internal val labelPrintingStatisticSaver: ILabelPrintingStatisticSaver,
    internal val labelPrintingStatisticSettings: ILabelPrintingStatisticSettingsManager,
) : IPrinterHolder {
    companion object {
        const val TAG = "LabelPrinterHolder"
        /**
         * Label width in millimetres, used only to size the printhead test image.
         */
        const val WIDTH_LABEL_MM = 60

        val BARCODE_WIDTH_IN_DOTS = 200
    }

    /**
     * Guards clearOlderStatistic against overlapping runs. It is only read and written inside
     * synchronized(this).
     */
    private var clearingStatistic  = false

    /**
     * The current open printer, or null when printing is off, init failed or close ran. It is
     * replaced only under printerLock, in tryReInit and close, but other members read it without
     * the lock.
     */
    private var labelPrinter: HardwarePrinter? = null

    /**
     * Holds the last print outcome with its time. Null means no result is known, for example after
     * a reset, a close, or when printing is off.
     */
    private val _lastPrintingState = MutableStateFlow<PrintResultWithDate?>(null)
    override val lastPrintingState: StateFlow<PrintResultWithDate?> = _lastPrintingState

    /**
     * Kotlin's Mutex is not reentrant, so a method that already holds it must not call getBitmap,
     * close or tryReInit, or it would suspend forever.
     */
    private val printerLock = Mutex()

    /**
     * Last data that went through generateAndPrintBitmap, emitted asynchronously once printing
     * succeeded. resetState sets it back to null.
     */
    internal val _lastPrintableDataFlow = MutableStateFlow<PrintableData?>(null)
    override val lastPrintableDataFlow: StateFlow<PrintableData?> = _lastPrintableDataFlow

    /**
     * The constructor blocks its caller until the printer is opened or opening fails. So creating
     * this object on the main thread stalls it for as long as the hardware takes.
     */
    init {
        //синхронно или бесконечно ожидаем инициализации принтера
        runBlocking(Dispatchers.IO) {
            if (!printerSettingsManager.getPrinterIsOn()) {
                //если работа с принтером выключена, то и сбрасываем состояние принтера
                _lastPrintingState.value = null
                return@runBlocking
            }

            // Calibration and hardware settings are read fresh here and handed to tryReInit, which
            // builds the printer from them.
            val printerCalibrationSettings: PrinterCalibrationSettings = PrinterCalibrationSettings.getActualPrinterCalibrationSettings(commonSettingsManager)
            val hardwareSettingsPrinterHolder = printerSettingsManager.getPrinterSettings()
            // A failed open is not thrown from the constructor. The object is still created with
            // labelPrinter null, and only showInitErrorToast runs, launched on the main
            // dispatcher.
            if (!tryReInit(hardwareSettingsPrinterHolder, printerCalibrationSettings)) {
                GlobalScope.launch(Dispatchers.Main) {
                    showInitErrorToast()
                }
            }
        }
    }

    override val isNoPaper: Boolean
        get() = labelPrinter?.isNoPaper ?: true

    override val isReady: Boolean
        get() = labelPrinter?.state == PrinterState.NORMAL

    override val printerType: PrinterType?
        get() = labelPrinter?.printerType

    override suspend fun printBitmap(bitmap: Bitmap, countCopies: Int, onPrintingResult: ((Boolean) -> Unit)?) {
        // A zero or negative copy count is raised to one. For example, countCopies 0 prints one
        // label, and 3 prints three.
        val count = if (countCopies > 0) {
            countCopies
        } else {
            1
        }
        val labelPrinterIsOn = printerSettingsManager.getPrinterIsOn()
        val printer = labelPrinter
        // Printing switched off and no open printer are treated the same. The callback gets false,
        // the last state is cleared, and a PrintException is thrown.
        if (!labelPrinterIsOn || printer == null) {
            onPrintingResult?.invoke(false)
            _lastPrintingState.value = null
            throw PrintException(R.string.printer_is_off)
        }
        val state = printer.state
        // Any state other than NORMAL stops here, before the hardware is called and before the
        // callback or last state is touched.
        if (state != PrinterState.NORMAL) {
            throw PrinterSetupException()
        }

        val printResult = printer.print(bitmap, count)

        LoggerApp.debug(TAG, "print label result $printResult")

        // The light is switched off after every print attempt. It is set to red again below only
        // when paper has run out.
        if (lightsHolder != null && lightsHolder.isOpened()) {
            lightsHolder.setLight(LightType.NO)
        }

        // The result is recorded before the outcome is mapped, so observers see error results even
        // though the call then throws.
        _lastPrintingState.value = PrintResultWithDate(printResult, Date())
        when (printResult) {
            PrintResult.ERROR_UNKNOWN -> {
                onPrintingResult?.invoke(false)
                throw PrintException(R.string.error_unknown)
            }
            PrintResult.ERROR_NOT_INITIALIZED -> {
                onPrintingResult?.invoke(false)
                throw PrintException(R.string.printer_is_not_initialized)
            }
            // Running out of paper sets the red light, writes an end-of-paper entry to the scale
            // log, and throws the more specific NoPaperException.
            PrintResult.ERROR_NO_PAPER -> {
                onPrintingResult?.invoke(false)

                if (lightsHolder != null && lightsHolder.isOpened()) {
                    lightsHolder.setLight(LightType.RED)
                }

                logScalesRepository.save(
                    LogScalesDto(
                        LogScalesType.END_OF_PAPER,
                        appContext.getString(R.string.no_paper)
                    )
                )
                throw NoPaperException(R.string.no_paper)
            }
            PrintResult.SUCCESS -> {
                onPrintingResult?.invoke(true)
            }
        }
    }

    /**
     * Data that fails validation is not an error. The callback simply receives false and nothing
     * is printed or thrown.
     */
    override suspend fun printLabel(printableData: PrintableData, onPrintingResult: ((Boolean) -> Unit)?) {
        val validationResult = printableDataValidation(printableData)
        if (validationResult) {
            generateAndPrintBitmap(printableData, onPrintingResult)
        } else {
            onPrintingResult?.invoke(false)
        }
    }

    /**
     * Returns false only for data with nothing to print. Types not checked here always pass.
     */
    private fun printableDataValidation(printableData: PrintableData): Boolean {
        if (printableData is PrintableData.PrintableCart) {
            if (printableData.cart.cartItems.isEmpty()) {
                LoggerApp.debug(TAG, "The cart is empty")
                return false
            }
        } else if (
            printableData is PrintableData.PrintableProduct
        ) {
            // Piece products are checked by quantity and weight products by net weight. Each check
            // uses exact equality with zero.
            if (printableData.product.productType == ProductType.PIECE &&
                printableData.product.quantity == 0
            ) {
                LoggerApp.debug(TAG, "The quantity of the weighed products = 0")
                return false
            }
            if (printableData.product.productType == ProductType.WEIGHT &&
                printableData.scaleNetWeight == 0.0
            ) {
                LoggerApp.debug(TAG, "The weight of the products = 0")
                return false
            }
        } else if (
            printableData is PrintableData.PrintableTotalData
        ) {
            // Totals are rejected only when both count and weight are non-positive. For example,
            // quantity 0 with weight 0.5 still prints.
            if (printableData.totalWeighingData.totalQuantity <= 0 &&
                printableData.totalWeighingData.totalWeight <= 0.0
            ) {
                LoggerApp.debug(TAG, "There are no totals")
                return false
            }
        } else if (
            printableData is PrintableData.PrintableProductInCart
        ) {
            if (printableData.product.productType == ProductType.PIECE &&
                printableData.product.quantity == 0
            ) {
                LoggerApp.debug(TAG, "The quantity of the weighed products = 0")
                return false
            }
            if (printableData.product.productType == ProductType.WEIGHT &&
                printableData.scaleNetWeight == 0.0
            ) {
                LoggerApp.debug(TAG, "The weight of the products = 0")
                return false
            }
        }
        return true
    }

    /**
     * Sends the label to the printer, the HID device, or both, depending on settings. A
     * PrintException is rethrown only if no output succeeded through the HID device.
     */
    private suspend fun generateAndPrintBitmap(printableData: PrintableData, onPrintingResult: ((Boolean) -> Unit)?) {
        LoggerApp.debug(TAG, "printable data type: ${printableData::class.java.simpleName}")

        val hidModeOn = commonSettingsManager.get(SettingType.HID_MODE_ON).toBoolean()
        val printerOn = printerSettingsManager.getPrinterIsOn()
        // A missing or unparsable customer display setting counts as off.
        val sendDataToCustomerDisplay = commonSettingsManager.get(SettingType.CUSTOMER_DISPLAY_ON).toBooleanOrNull() ?: false

        // With both outputs off there is no way to deliver the label, so the call fails before any
        // work is done.
        if (!hidModeOn && !printerOn) {
            throw PrintException(R.string.printer_is_off)
        }

        var printed = false

        try {
            // If printing throws, the HID branch and the customer display update below are
            // skipped. Control goes straight to the catch block.
            if (printerOn) {
                LoggerApp.debug(TAG, "getting bitmap printer")
                val bitmap = getBitmap(printableData)

                // Statistics are saved only for a successfully printed label, on the injected scope,
                // so printing does not wait for the database.
                printBitmap(bitmap, 1, PrintingResultListener(this, onPrintingResult, printableData))
            }
            if (hidModeOn) {
                val sent = sendToHidDevice(printableData)
                // When only HID mode is on, a failed send is an error. When the printer also ran,
                // a failed send leaves the print as the result.
                if (!sent && !printerOn) {
                    throw PrintException(R.string.printer_is_off)
                }
                if (!printed) {
                    printed = sent
                }
            }

            // Runs on the injected scope, so the caller does not wait for the customer display.
            // The flow is emitted after the display update.
            scope.launch(Dispatchers.IO) {
                if (sendDataToCustomerDisplay) {
                    sendToCustomerDisplay(printableData)
                }

                _lastPrintableDataFlow.emit(printableData)
            }
        } catch (e: PrintException) {
            LoggerApp.warn(TAG, "Printing error: ${appContext.resources.getString(e.userMessage)}")
            // If the printer failed, HID mode gets one more try, unless HID already delivered the
            // data.
            if (hidModeOn && !printed) {
                printed = sendToHidDevice(printableData)
            }
            if (!printed) {
                throw e
            }
        }
    }

    internal suspend fun sendToCustomerDisplay(printableData: PrintableData) {
        // Only data that carries product, weight and cost together can be shown. Any other data
        // leaves the display unchanged.
        if (printableData is IWithProductData && printableData is IWithWeightData && printableData is IWithCost) {
            val productData = CustomerDisplayProductData(
                name = printableData.product.name,
                productType = printableData.product.productType,
                price = printableData.product.price.toString(),
                cost = printableData.cost.roundTo(2),
                weight = printableData.netWeight.toString(),
                quantity = printableData.product.quantity.toString(),
            )
            customerDisplayHolder.showProductData(productData)
        }
    }

    /**
     * Returns whether the barcode text reached the HID device. A missing connection yields false
     * without error.
     */
    private suspend fun sendToHidDevice(printableData: PrintableData): Boolean {
        val hidConnection = hidConnection ?: return false

        val barcodeData = barcodeDataCreator

        val hidModeSettings = hidSettingsManager.getHidModeSettings().hardwareHidModeSettings

        // Without HID settings, barcode structure 1 is used.
        val barcodeStructureNumber = hidModeSettings?.barcodeStructureNumber ?: 1

        val textLineData = barcodeData.getBarcodeDataAtStructureNumber(
            structureNumber = barcodeStructureNumber,
            printableData = printableData
        )

        // A closed connection is reopened only while HID mode is still enabled in settings. It
        // then gets a single send attempt.
        if (!hidConnection.isOpened) {
            if (!commonSettingsManager.get(SettingType.HID_MODE_ON).toBoolean()) {
                return false
            }
            if (hidConnection.open()) {
                return hidConnection.send(textLineData.barcode)
            }
            return false
        }

        if (hidConnection.send(textLineData.barcode)) {
            return true
        }
        // An open connection that fails to send is reopened and sent to once more. The result of
        // open is not checked, so the second send decides the return value.
        hidConnection.open()
        LoggerApp.debug(TAG, "resending text: $textLineData")
        return hidConnection.send(textLineData.barcode)
    }

    /**
     * Prints the test pattern as one copy without a callback. A PrintException is logged and
     * passed on to the caller.
     */
    override suspend fun printheadTest() {
        try {
            LoggerApp.debug(TAG, "getting bitmap printhead test")
            val bitmap = getBitmapPrintheadTest()
            LoggerApp.debug(TAG, "trying printing bitmap")
            printBitmap(bitmap, 1, null)
        } catch (e: PrintException) {
            LoggerApp.warn(TAG, "Printing error: ${appContext.resources.getString(e.userMessage)}")
            throw e
        }
    }

    override suspend fun getBitmap(printableData: PrintableData): Bitmap {
        // The generator is one shared instance that is given data and then asked for a bitmap. The
        // lock keeps concurrent calls from mixing one label's data into another's bitmap, and it
        // also keeps bitmap generation away from a printer reinit.
        printerLock.lock()
        try {
            val labelLanguageTag = getLabelLocale(printableData)
            val mul = getPrinterMul()
            val timeStart = System.currentTimeMillis()
            val bitmap = labelGenerator.setPrintableData(printableData).generateLabelBitmap(mul, labelLanguageTag)
            val timeEnd = System.currentTimeMillis()
            Log.w(TAG, "getBitmap (${timeEnd - timeStart})")
            return bitmap
        } finally {
            printerLock.unlock()
        }
    }

    /**
     * Uses the data's UI locale only when its text settings ask for UI_LOCALE. If those settings
     * are missing, name another type, or the UI locale is null, the app locale tag is used.
     */
    private suspend fun getLabelLocale(printableData: PrintableData) =
        printableData
            .locale
            ?.textLocaleSettings
            ?.let {
                if (it.localeType == LabelTextLocaleType.UI_LOCALE) {
                    printableData.locale?.uiLocale
                } else {
                    null
                }
            }
            ?: AppLocaleManager.appLocaleTag(appContext)

    /**
     * Builds a test image of short vertical lines for checking printhead dots, rotated the same
     * way as labels.
     */
    override suspend fun getBitmapPrintheadTest(): Bitmap {
        val degree = LabelRotationDegree.getByValue(
            commonSettingsManager.getWithRunBlocking(SettingType.LABEL_ROTATION_DEGREE.name).toIntOrNull()
                ?: 0
        ).degree
        // Sizes are in dots, derived from millimetres through the dots-per-millimetre factor. With
        // mul 8: width 480, row height 15*8/4 = 30, height 224.
        val mul = getPrinterMul()
        val imageWidth = WIDTH_LABEL_MM * mul
        val rectHeight = 15 * mul / 4
        val imageHeight = 28 * mul

        val labelBuilder = BitmapPrinter().createEmptyBitmap(
            imageWidth,
            imageHeight,
            commonSettingsManager.getPrinterOffsetX().toFloat(),
            commonSettingsManager.getPrinterOffsetY().toFloat()
        )

        // Five rows of vertical lines, each odd row shifted by two dots
        for (y in 0..4) {
            val indent = y.rem(2)
            for (x in (0 + indent * 2)..imageWidth step 4) {
                labelBuilder.printLine(
                    startX = x.toFloat(),
                    startY = y * rectHeight.toFloat(),
                    stopX = x.toFloat(),
                    stopY = (y + 1) * rectHeight.toFloat()
                )
            }
        }

        return labelBuilder.rotate(degree.toFloat()).build()
    }

    /**
     * Taken under the lock so a close cannot run in the middle of bitmap generation or a reinit.
     * Afterwards isReady is false and printer() returns null.
     */
    override suspend fun close() {
        printerLock.lock()
        try {
            labelPrinter?.close()
            _lastPrintingState.value = null
            labelPrinter = null
        } finally {
            printerLock.unlock()
        }
    }

    /**
     * Clears both flows. It then restores the no-paper result when the printer is ready but out of
     * paper, so that state is not lost by a reset.
     */
    override suspend fun resetState() {
        LoggerApp.debug(TAG, "resetState()")
        _lastPrintingState.value = null
        _lastPrintableDataFlow.emit(null)

        if (isNoPaper && isReady) {
            _lastPrintingState.value = PrintResultWithDate(
                result = PrintResult.ERROR_NO_PAPER,
                date = Date()
            )
        }
    }

    /**
     * Replaces the printer with a new one built from the given settings. Returns true only when
     * the new printer reaches the NORMAL state after opening.
     */
    override suspend fun tryReInit(
        settings: HardwareSettingsPrinterHolder,
        printerCalibrationSettings: PrinterCalibrationSettings
    ): Boolean {
        printerLock.lock()
        try {
            var opened: HardwarePrinter? = null
            return try {
                LoggerApp.debug(TAG, "try init printer by settings: $settings")
                // The old printer is closed and cleared first. Any failure below therefore leaves
                // no printer rather than the old one.
                labelPrinter?.close()
                labelPrinter = null
                // This local printer shadows the field. The field is assigned only through
                // this.labelPrinter once the new printer is known to be ready.
                val labelPrinter = LabelPrinterBuilder()
                    .setSettings(settings)
                    .setPrinterCalibrationSettings(printerCalibrationSettings)
                    .setContext(appContext)
                    .build()
                // The printer is tracked here before open, so the catch block can close it if open
                // or a later step throws.
                opened = labelPrinter
                labelPrinter.open()

                val lights = lightsHolder
                // Lights are opened only when they are present and not yet open, using the current
                // lights settings.
                if (lights != null && !lights.isOpened()) {
                    val lightsSettings = lightsManager.getLightsSettings()
                    lights.open(lightsSettings)
                }

                val noPaper = labelPrinter.isNoPaper
                val ready = labelPrinter.state == PrinterState.NORMAL

                // A printer that is ready but out of paper still counts as initialised. The
                // no-paper result is published so observers see it at once.
                if (noPaper && ready) {
                    _lastPrintingState.value = PrintResultWithDate(
                        result = PrintResult.ERROR_NO_PAPER,
                        date = Date()
                    )
                } else {
                    _lastPrintingState.value = null
                }

                if (lights != null && lights.isOpened()) {
                    lights.setLight(LightType.NO)
                }

                val reInitResult = labelPrinter.state == PrinterState.NORMAL
                if (reInitResult) {
                    this.labelPrinter = labelPrinter
                } else {
                    // Cleared before closing, so an exception from this close does not lead the
                    // catch block to close the same printer again.
                    opened = null
                    labelPrinter.close()
                }
                reInitResult
            } catch (e: Throwable) {
                LoggerApp.error(TAG, "error with try init printer", e)
                // runCatching keeps a failing close from replacing the original error. The method
                // still returns false.
                runCatching { opened?.close() }
                false
            }
        } finally {
            printerLock.unlock()
        }
    }

    override suspend fun cacheLabelTemplates() {
        // Only reads the DPI setting through getPrinterMul and discards the result.
        getPrinterMul()
    }

    /**
     * Returns the current instance without locking. It may be null, and a reinit or close can
     * replace it later.
     */
    override fun printer(): HardwarePrinter? {
        return labelPrinter
    }

    private suspend fun getPrinterMul(): Int {
        // Converts DPI to dots per millimetre by integer division. For example, 203 DPI gives 8
        // and 300 DPI gives 12.
        return printerSettingsManager.getPrinterDPI() / 25
    }

    /**
     * Clears stored labels and then the daily, weekly, monthly and yearly totals in that order.
     * Each step suspends for 15 ms before and after it.
     */
    suspend fun clearOlderStatistic() {
        // Overlapping runs are skipped while a previous run is still clearing. The flag is reset
        // when the run ends, even if a step fails.
        synchronized(this) {
            if (clearingStatistic) return
            clearingStatistic = true
        }
        try {
            delay(15)
            labelPrintingStatisticSaver.clearOlderPrintedLabels()
            delay(15)
            labelPrintingStatisticSaver.clearOlderDailyPrintedLabels()
            delay(15)
            labelPrintingStatisticSaver.clearOlderWeeklyPrintedLabels()
            delay(15)
            labelPrintingStatisticSaver.clearOlderMonthlyPrintedLabels()
            delay(15)
            labelPrintingStatisticSaver.clearOlderYearlyPrintedLabels()
            delay(15)
        } finally {
            synchronized(this) {
                clearingStatistic = false
            }
        }
    }
}
