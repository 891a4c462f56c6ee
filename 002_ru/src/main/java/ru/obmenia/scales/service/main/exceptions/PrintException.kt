/*
 * Printer error for printing, passing its integer user message unchanged to PrinterException.
 */
package ru.obmenia.scales.service.main.exceptions

class PrintException(
    userMessage: Int,
) : PrinterException(userMessage)
