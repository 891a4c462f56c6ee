/*
 * Declares an exception type that adds nothing beyond passing its message string to Exception.
 */
package ru.obmenia.scales.service.main.backup

class RalbeVioEmptyDataError(msg: String) : Exception(msg)
