package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import ru.obmenia.scales.service.main.settings.hardware.printer.base.BaseSettingsPrinter
import ru.obmenia.scales.service.main.settings.hardware.printer.impl.MelreLixPrinterSettings
import ru.obmenia.scales.service.sdk.printer.PrinterSpeed
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem

/**
 * The previous choice p1 is ignored. Only the newly selected item is applied.
 */
internal class PrinterSpeedSetter(
    private val printerSettings: BaseSettingsPrinter,
) : (ChooseItem, ChooseItem) -> Unit {
    /**
     * printerSettings must be a MelreLixPrinterSettings and p2.value an Int speed code. Otherwise a
     * cast throws ClassCastException.
     */
    override fun invoke(p1: ChooseItem, p2: ChooseItem) {
        (printerSettings as MelreLixPrinterSettings).speed = PrinterSpeed.getByCode(
            p2.value as Int
        )
    }
}
