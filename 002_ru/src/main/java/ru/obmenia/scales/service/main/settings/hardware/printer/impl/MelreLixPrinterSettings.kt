/*
 * Holds the MelreLix printer's mode, density, paper peel, speed, model string and
 * restricted-printing flag as mutable values, with restricted printing on by default. The type is
 * tagged CN_MEET_POS through the base class, and clone gives an independent object that can be
 * edited without touching the original.
 */
package ru.obmenia.scales.service.main.settings.hardware.printer.impl

import ru.obmenia.scales.service.main.settings.hardware.printer.PrinterType
import ru.obmenia.scales.service.main.settings.hardware.printer.base.BaseSettingsPrinter
import ru.obmenia.scales.service.sdk.printer.PrinterDensity
import ru.obmenia.scales.service.sdk.printer.PrinterMode
import ru.obmenia.scales.service.sdk.printer.PrinterPaperPeel
import ru.obmenia.scales.service.sdk.printer.PrinterSpeed

/**
 * Класс настроек принтера MelreLix
 */
data class MelreLixPrinterSettings(
    var printerMode: PrinterMode,
    var density: PrinterDensity,
    var paperPeel: PrinterPaperPeel,
    var speed: PrinterSpeed,
    var typeMelreLixPrinter: String,
    var isRestrictedPrinting: Boolean = true
) :
    BaseSettingsPrinter(PrinterType.CN_MEET_POS) {

    companion object {
        const val DEFAULT_HEAD_SENSOR_LEN = 200
        const val DEFAULT_PAPER_ADJUST = 60
    }

    /**
     * copy() shallowly duplicates only the six constructor properties, and the superclass is
     * constructed again with CN_MEET_POS.
     */
    override fun clone(): BaseSettingsPrinter {
        return copy()
    }
}
