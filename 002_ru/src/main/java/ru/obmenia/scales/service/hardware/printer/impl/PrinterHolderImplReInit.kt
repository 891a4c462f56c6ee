/*
 * Extension of PrinterHolderImpl that passes the stored printer settings and calibration derived
 * from common settings to tryReInit, and treats a false result as a failure.
 */
package ru.obmenia.scales.service.hardware.printer.impl

import ru.obmenia.scales.service.main.settings.hardware.printer.PrinterCalibrationSettings
import android.widget.Toast

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import ru.obmenia.scales.service.R

// Re-initializes the printer if it is switched on; on failure shows a toast and switches it off
suspend fun PrinterHolderImpl.reInitIfPrinterOn() {
    val isOn = printerSettingsManager.getPrinterIsOn()
    // Returning early skips re-init and the toast when the printer is off.
    if (!isOn) return
    val settings = printerSettingsManager.getPrinterSettings()

    val result = tryReInit(settings, PrinterCalibrationSettings.getActualPrinterCalibrationSettings(commonSettingsManager))
    if (!result) {
        // Toast must run on the main thread; setPrinterIsOn does not wait for it.
        GlobalScope.launch(Dispatchers.Main) {
            Toast.makeText(
                appContext,
                R.string.error_initialization_printer_it_is_off_auto,
                Toast.LENGTH_LONG
            ).show()
        }
        // Storing false makes later calls stop at the on-flag check.
        printerSettingsManager.setPrinterIsOn(false)
    }
}
