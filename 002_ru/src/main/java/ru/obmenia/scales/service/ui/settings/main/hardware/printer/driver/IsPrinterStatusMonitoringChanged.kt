/*
 * Reports whether the printer status monitoring value being edited differs from the stored value.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import kotlinx.coroutines.runBlocking

internal fun DriverPrinterViewModel.isPrinterStatusMonitoringChanged(): Boolean {
    // Blocks the calling thread until the suspend read from the settings store finishes.
    val savedWatcherPrinterState = runBlocking { readWatcherPrinterState() }
    return currentPrinterStatusMonitoringSettings != savedWatcherPrinterState
}
