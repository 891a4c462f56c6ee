/*
 * Printer exception carrying only a user message resource.
 */
package ru.obmenia.scales.service.main.exceptions

import androidx.annotation.StringRes

class LabelNotTakenException(
    @StringRes userMessage: Int
) : PrinterException(userMessage)
