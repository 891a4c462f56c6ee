package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import ru.obmenia.scales.service.main.settings.hardware.printer.base.BaseSettingsPrinter
import ru.obmenia.scales.service.main.settings.hardware.printer.impl.MelreLixPrinterSettings
import ru.obmenia.scales.service.sdk.printer.PrinterDensity
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem

/**
 * Класс для прослушивания изменения плотности печати в настройках печати
 */
internal class PrinterDensityChangeListener(
    private val printerSettings: BaseSettingsPrinter,
) : (ChooseItem, ChooseItem) -> Unit {
    /**
     * Works only when printerSettings is a MelreLixPrinterSettings and newItem.value is an Int
     * density code; otherwise the cast throws. The old item is ignored.
     */
    override fun invoke(
        unusedOldItem: ChooseItem, newItem: ChooseItem
    ) {
        (printerSettings as MelreLixPrinterSettings).density = PrinterDensity.getByCode(newItem.value as Int)
    }
}
