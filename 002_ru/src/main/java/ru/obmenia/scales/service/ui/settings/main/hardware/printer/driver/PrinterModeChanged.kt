/*
 * Reports whether the edited printer mode differs from the model's first settings; switching
 * printer type also counts as a change.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import ru.obmenia.scales.service.main.settings.hardware.printer.base.BaseSettingsPrinter
import ru.obmenia.scales.service.main.settings.hardware.printer.impl.MelreLixPrinterSettings

internal class PrinterModeChanged(
    private val model: DriverPrinterViewModel,
    private val printerSettings: BaseSettingsPrinter,
) : () -> Boolean {
    override fun invoke(): Boolean {
        // The type comparison runs first, so the MelreLixPrinterSettings casts are reached only
        // when the types match.
        return (model.firstSettings.getPrinterSettings().type != printerSettings.type ||
                (model.firstSettings.getPrinterSettings() as MelreLixPrinterSettings).printerMode != (printerSettings as MelreLixPrinterSettings).printerMode)
    }
}
