/*
 * Keeps the field name and raw text that failed integer parsing; it has no message.
 */
package ru.obmenia.scales.error

class ParseIntFieldException(val fieldName: String, val actualValue: String): Exception()
