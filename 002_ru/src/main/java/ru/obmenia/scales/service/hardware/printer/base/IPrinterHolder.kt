/*
 * Declares the service that holds a HardwarePrinter, publishes the latest print outcome and
 * printed data as StateFlows, and renders PrintableData into bitmaps for printing. tryReInit
 * rebuilds the printer from hardware and calibration settings and reports success as a Boolean.
 * printBitmap and printheadTest declare NoPaperException, PrintException and
 * PrinterSetupException, while printLabel reports its outcome only through an optional callback.
 */
package ru.obmenia.scales.service.hardware.printer.base

import android.graphics.Bitmap
import kotlinx.coroutines.flow.StateFlow
import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData
import ru.obmenia.scales.service.main.exceptions.NoPaperException
import ru.obmenia.scales.service.main.exceptions.PrintException
import ru.obmenia.scales.service.main.exceptions.PrinterSetupException
import ru.obmenia.scales.service.main.settings.hardware.printer.HardwareSettingsPrinterHolder
import ru.obmenia.scales.service.main.settings.hardware.printer.PrinterCalibrationSettings
import ru.obmenia.scales.service.main.settings.hardware.printer.PrinterType

interface IPrinterHolder {
    val lastPrintingState: StateFlow<HardwarePrinter.PrintResultWithDate?>
    val lastPrintableDataFlow: StateFlow<PrintableData?>
    val isReady: Boolean
    val printerType: PrinterType?
    val isNoPaper: Boolean

    suspend fun tryReInit(
        settings: HardwareSettingsPrinterHolder,
        printerCalibrationSettings: PrinterCalibrationSettings
    ): Boolean

    /**
     * The callback, when given, receives a Boolean rather than a PrintResult, so the reason for a
     * failure is not passed to it.
     */
    suspend fun printLabel(
        printableData: PrintableData,
        onPrintingResult: ((result: Boolean) -> Unit)? = null
    )

    /**
     * countCopies defaults to one copy.
     */
    @Throws(NoPaperException::class, PrintException::class, PrinterSetupException::class)
    suspend fun printBitmap(
        bitmap: Bitmap,
        countCopies: Int = 1,
        onPrintingResult: ((result: Boolean) -> Unit)? = null
    )

    suspend fun getBitmapPrintheadTest(): Bitmap

    @Throws(NoPaperException::class, PrintException::class, PrinterSetupException::class)
    suspend fun printheadTest()

    suspend fun getBitmap(printableData: PrintableData): Bitmap

    suspend fun cacheLabelTemplates()

    suspend fun close()

    suspend fun resetState()

    /**
     * Gives direct access to the underlying driver; the nullable type allows no driver to be held.
     */
    fun printer(): HardwarePrinter?
}
