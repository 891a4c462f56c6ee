/*
 * Provides a no-argument predicate that always returns true, both as a function and as a function
 * object.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

internal fun alwaysTrue(): Boolean {
    return true
}

internal object AlwaysTrue : () -> Boolean {
    override fun invoke(): Boolean {
        return true
    }
}
