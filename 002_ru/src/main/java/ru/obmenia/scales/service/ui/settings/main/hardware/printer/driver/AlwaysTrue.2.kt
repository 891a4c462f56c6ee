package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

/**
 * Predicate that reports every check as passing.
 */
internal object AlwaysTrue : () -> Boolean {
    override fun invoke(): Boolean {
        return true
    }
}
