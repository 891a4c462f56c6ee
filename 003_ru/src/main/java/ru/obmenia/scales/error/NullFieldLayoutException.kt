/*
 * Signals that the named layout field was null; the message includes the name.
 */
package ru.obmenia.scales.error

class NullFieldLayoutException(val fieldName: String): Exception("null field $fieldName")
