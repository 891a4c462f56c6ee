/*
 * Stands in for a label printer: print logs the request, may show the rendered label in a dialog,
 * and always reports success. open and close only toggle the value that state returns, which
 * starts at OFF. Neither setup overload changes anything.
 */
package ru.obmenia.scales.service.fake

import android.content.Context
import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.common.PrinterState
import ru.obmenia.scales.service.hardware.printer.base.HardwarePrinter
import ru.obmenia.scales.service.main.settings.hardware.printer.PrinterType
import ru.obmenia.scales.service.main.settings.hardware.printer.impl.FakePrinterSettings

class FakeLabelPrinter(
    val context: Context,
    private val printerSettings: FakePrinterSettings
) : HardwarePrinter {
    
    companion object {
        const val TAG = "FakeLabelPrinter"
    }
    
    /**
     * Starts OFF until open is called; print does not check it.
     */
    private var mState: PrinterState = PrinterState.OFF
    
    override val printerType: PrinterType
        get() = PrinterType.FAKE_PRINTER
    
    override suspend fun print(bitmap: Bitmap, copiesCount: Int): HardwarePrinter.PrintResult {
        LoggerApp.info(TAG, context.getString(R.string.print_label_fake_printer))
        
        // Android UI has to be shown from the main thread, so print suspends until
        // FakeLabelDialogHolder returns on Dispatchers.Main.
        if (printerSettings.showSystemLabelDialog) {
            withContext(Dispatchers.Main) {
                FakeLabelDialogHolder.showDialog(context, bitmap)
            }
        }
        // Success is returned whether or not the dialog was shown.
        return HardwarePrinter.PrintResult.SUCCESS
    }
    
    override fun close(): Boolean {
        mState = PrinterState.OFF
        return true
    }
    
    override fun open(): Boolean {
        mState = PrinterState.NORMAL
        return true
    }
    
    override val state get() = mState
    
    override val isNoPaper: Boolean
        get() = false
    
    /**
     * Both overloads accept their parameters and return null without touching mState.
     */
    override fun setup(
        printMode: Int,
        speed: Int,
        density: Int,
        paperAdjust: Double,
        paperPeel: Int,
        detectNoPaper: Int,
        headSensorLen: Int
    ): Int? = null
    
    override fun setup(
        printMode: Int,
        speed: Int,
        density: Int,
        paperAdjust: Int,
        paperPeel: Int
    ): Int? = null
}
