/*
 * Sealed base for printer errors, where userMessage holds an Int resource id.
 */
package ru.obmenia.scales.service.main.exceptions

sealed class PrinterException( val userMessage : Int) : Exception()
