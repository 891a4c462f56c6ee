/*
 * A Boolean callback that discards its argument, for callers that need no result.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

internal object IgnoreBooleanResult : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        /* no-op */
    }
}
