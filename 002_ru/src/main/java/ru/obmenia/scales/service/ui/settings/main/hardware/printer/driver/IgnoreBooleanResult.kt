package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

/**
 * Fills a (Boolean) -> Unit callback slot and discards the result.
 */
internal object IgnoreBooleanResult : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        /* no-op */
    }
}
