/*
 * Reports whether the edited density differs from the model's first settings; a different printer
 * type also counts as a change.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import ru.obmenia.scales.service.main.settings.hardware.printer.base.BaseSettingsPrinter
import ru.obmenia.scales.service.main.settings.hardware.printer.impl.MelreLixPrinterSettings

internal class DensityChanged(
    private val model: DriverPrinterViewModel,
    private val printerSettings: BaseSettingsPrinter,
) : () -> Boolean {
    override fun invoke(): Boolean {
        // The type check runs first and short-circuits the ||, so both casts run only when the
        // types match.
        return (model.firstSettings.getPrinterSettings().type != printerSettings.type ||
                (model.firstSettings.getPrinterSettings() as MelreLixPrinterSettings).density != (printerSettings as MelreLixPrinterSettings).density)
    }
}
