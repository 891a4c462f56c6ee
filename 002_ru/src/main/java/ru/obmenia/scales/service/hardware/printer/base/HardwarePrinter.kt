/*
 * Declares the contract each printer driver fulfils: opening and closing the device, reporting its
 * type, state and paper presence, printing a bitmap for a given number of copies with a
 * PrintResult outcome, and applying setup parameters.
 */
package ru.obmenia.scales.service.hardware.printer.base

import android.graphics.Bitmap
import java.util.Date
import ru.obmenia.scales.service.common.PrinterState
import ru.obmenia.scales.service.main.settings.hardware.printer.PrinterType

interface HardwarePrinter {

    val printerType: PrinterType
    val state: PrinterState
    val isNoPaper: Boolean

    fun open(): Boolean
    fun close(): Boolean

    suspend fun print(bitmap: Bitmap, copiesCount: Int): PrintResult

    /**
     * The two overloads differ in whether paperAdjust is a Double or an Int, and whether no-paper
     * detection and head sensor length are passed.
     */
    fun setup(printMode: Int, speed: Int, density: Int, paperAdjust: Double, paperPeel: Int, detectNoPaper: Int, headSensorLen: Int): Int?

    fun setup(printMode: Int, speed: Int, density: Int, paperAdjust: Int, paperPeel: Int): Int?

    enum class PrintResult {
        SUCCESS,
        ERROR_UNKNOWN,
        ERROR_NOT_INITIALIZED,
        ERROR_NO_PAPER,
    }

    /**
     * Pairs a print outcome with a Date; this is the value type of
     * IPrinterHolder.lastPrintingState.
     */
    data class PrintResultWithDate(
        val result: PrintResult,
        val date: Date
    )
}
