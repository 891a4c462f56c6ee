package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import ru.obmenia.scales.service.main.settings.hardware.printer.base.BaseSettingsPrinter
import ru.obmenia.scales.service.main.settings.hardware.printer.impl.MelreLixPrinterSettings
import ru.obmenia.scales.service.sdk.printer.PrinterPaperPeel
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem

/**
 * Класс для прослушивания изменения параметра отделения бумаги в настройках печати
 */
internal class PrinterPaperPeelChangeListener(
    private val printerSettings: BaseSettingsPrinter,
) : (ChooseItem, ChooseItem) -> Unit {
    /**
     * Works only when printerSettings is a MelreLixPrinterSettings and newItem.value is an Int peel
     * code; otherwise the cast throws. The old item is ignored.
     */
    override fun invoke(
        unusedOldItem: ChooseItem, newItem: ChooseItem
    ) {
        (printerSettings as MelreLixPrinterSettings).paperPeel = PrinterPaperPeel.getByCode(newItem.value as Int)
    }
}
