/*
 * Reads the printer's stored out-of-paper waiting interval as a raw, unparsed string from the view
 * model's settings manager.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import ru.obmenia.scales.database.model.enums.SettingType

internal class NoPaperIntervalReader(
    private val viewModel: DriverPrinterViewModel
) {
    suspend fun read(): String {
        return viewModel.settingsManager.get(SettingType.WAITING_INTERVAL_FOR_PRINTER_OUT_OF_PAPER)
    }
}
