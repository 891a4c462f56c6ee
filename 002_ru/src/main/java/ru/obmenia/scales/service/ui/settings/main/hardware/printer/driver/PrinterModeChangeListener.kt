package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import ru.obmenia.scales.service.main.settings.hardware.printer.base.BaseSettingsPrinter
import ru.obmenia.scales.service.main.settings.hardware.printer.impl.MelreLixPrinterSettings
import ru.obmenia.scales.service.sdk.printer.PrinterMode
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem

/**
 * Класс для прослушивания изменения режима печати в настройках печати
 */
internal class PrinterModeChangeListener(
    private val printerSettings: BaseSettingsPrinter,
) : (ChooseItem, ChooseItem) -> Unit {
    /**
     * Works only when printerSettings is a MelreLixPrinterSettings and newItem.value is an Int mode
     * code; otherwise the cast throws. The old item is ignored.
     */
    override fun invoke(unusedOldItem: ChooseItem, newItem: ChooseItem) {
        (printerSettings as MelreLixPrinterSettings).printerMode = PrinterMode.getByCode(newItem.value as Int)
    }
}
