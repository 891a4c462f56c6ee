package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import ru.obmenia.scales.service.main.settings.hardware.printer.base.BaseSettingsPrinter
import ru.obmenia.scales.service.main.settings.hardware.printer.impl.MelreLixPrinterSettings
import ru.obmenia.scales.service.sdk.printer.PrinterMode
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem

internal class PrinterModeSetter(
    private val printerSettings: BaseSettingsPrinter,
) : (ChooseItem, ChooseItem) -> Unit {
    /**
     * Only newValue is used. Its value must be an Int code, and the settings must be
     * MelreLixPrinterSettings.
     */
    override fun invoke(item: ChooseItem, newValue: ChooseItem) {
        (printerSettings as MelreLixPrinterSettings).printerMode =
            PrinterMode.getByCode(newValue.value as Int)
    }
}
