/*
 * Settings for the FAKE_PRINTER type: the type is passed to BaseSettingsPrinter, and a mutable
 * flag is added that controls the system label dialog.
 */
package ru.obmenia.scales.service.main.settings.hardware.printer.impl

import ru.obmenia.scales.service.main.settings.hardware.printer.PrinterType
import ru.obmenia.scales.service.main.settings.hardware.printer.base.BaseSettingsPrinter

data class FakePrinterSettings(

    /**
     * Флаг отображения системного диалога при печати этикеток
     */
    var showSystemLabelDialog: Boolean = false

) : BaseSettingsPrinter(PrinterType.FAKE_PRINTER) {
    /**
     * The data-class copy is a separate object, so changing the flag on the clone leaves the
     * original unchanged.
     */
    override fun clone(): BaseSettingsPrinter = copy()
}
