/*
 * Printer error for no paper, passing its integer user message unchanged to PrinterException.
 */
package ru.obmenia.scales.service.main.exceptions

class NoPaperException(
    userMessage: Int,
) : PrinterException(userMessage)
