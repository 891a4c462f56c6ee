/*
 * Stores the chosen paper peel in the printer settings object it was given, mapping the chosen
 * item's Int code through PrinterPaperPeel.getByCode.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import ru.obmenia.scales.service.main.settings.hardware.printer.base.BaseSettingsPrinter
import ru.obmenia.scales.service.main.settings.hardware.printer.impl.MelreLixPrinterSettings
import ru.obmenia.scales.service.sdk.printer.PrinterPaperPeel
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem

internal class PaperPeelSetter(
    private val printerSettings: BaseSettingsPrinter,
) : (ChooseItem, ChooseItem) -> Unit {
    /**
     * Only newValue is read; the settings object is changed in place and must be
     * MelreLixPrinterSettings.
     */
    override fun invoke(item: ChooseItem, newValue: ChooseItem) {
        (printerSettings as MelreLixPrinterSettings).paperPeel =
            PrinterPaperPeel.getByCode(newValue.value as Int)
    }
}
