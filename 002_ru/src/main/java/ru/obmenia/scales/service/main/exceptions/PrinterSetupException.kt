/*
 * Printer error for setup, always built with the error_setup_printer string resource id.
 */
package ru.obmenia.scales.service.main.exceptions

import ru.obmenia.scales.service.R

class PrinterSetupException : PrinterException(R.string.error_setup_printer) {
    /**
     * Returns a fixed English text whatever the resource says.
     */
    override val message: String
        get() = "During initialization, setting printer parameters failed with an error"
}
