package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import ru.obmenia.scales.service.main.settings.hardware.printer.base.BaseSettingsPrinter
import ru.obmenia.scales.service.main.settings.hardware.printer.impl.MelreLixPrinterSettings
import ru.obmenia.scales.service.sdk.printer.PrinterSpeed
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem

/**
 * The previous choice is ignored. Only the newly selected item is applied.
 */
internal class PrinterSpeedSetter(
    private val printerSettings: BaseSettingsPrinter,
) : (ChooseItem, ChooseItem) -> Unit {
    /**
     * printerSettings must be a MelreLixPrinterSettings and selected.value an Int speed code. Otherwise a
     * cast throws ClassCastException.
     */
    override fun invoke(previous: ChooseItem, selected: ChooseItem) {
        (printerSettings as MelreLixPrinterSettings).speed = PrinterSpeed.getByCode(
            selected.value as Int
        )
    }
}
