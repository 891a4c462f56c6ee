package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

/**
 * Supplies a no-argument predicate that returns true on every call.
 */
internal object PrinterIntervalAlwaysTrue : () -> Boolean {
    override fun invoke(): Boolean = true
}
