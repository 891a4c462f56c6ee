/*
 * Suspending read of the printer on/off flag from the view model's settings manager.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DriverPrinterViewModel.readPrinterIsOn(): Boolean {
    // The read runs on the Default dispatcher, so the calling thread only suspends and is not
    // blocked.
    return withContext(Dispatchers.Default) {
        printerSettingsManager.getPrinterIsOn()
    }

}
