/*
 * Settings for the ZPL_PRINTER type: the type is passed to BaseSettingsPrinter, and a printer mode
 * is added that must be supplied.
 */
package ru.obmenia.scales.service.main.settings.hardware.printer.impl

import ru.obmenia.scales.service.main.settings.hardware.printer.PrinterType
import ru.obmenia.scales.service.main.settings.hardware.printer.base.BaseSettingsPrinter
import ru.obmenia.scales.service.sdk.printer.PrinterMode

data class ZplPrinterSettings(

    /**
     * Режим работы принтера
     */
    var printerMode: PrinterMode

) : BaseSettingsPrinter(PrinterType.ZPL_PRINTER) {
    /**
     * copy() is shallow, so the clone shares the same PrinterMode reference, but reassigning
     * printerMode on one object does not affect the other.
     */
    override fun clone(): BaseSettingsPrinter = copy()
}
