/*
 * Writes the chosen density into the printer settings object it was given, mapping the chosen
 * item's Int code to a PrinterDensity through getByCode.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import ru.obmenia.scales.service.main.settings.hardware.printer.base.BaseSettingsPrinter
import ru.obmenia.scales.service.main.settings.hardware.printer.impl.MelreLixPrinterSettings
import ru.obmenia.scales.service.sdk.printer.PrinterDensity
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem

internal class DensitySetter(
    private val printerSettings: BaseSettingsPrinter,
) : (ChooseItem, ChooseItem) -> Unit {
    /**
     * The old item is ignored, and the settings object is changed in place.
     */
    override fun invoke(item: ChooseItem, newValue: ChooseItem) {
        (printerSettings as MelreLixPrinterSettings).density =
            PrinterDensity.getByCode(newValue.value as Int)
    }
}
