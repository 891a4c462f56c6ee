/*
 * Declares an exception subclass with no extra fields, so callers can only distinguish it by type
 * and message.
 */
package ru.obmenia.scales.service.main.backup

class RalbeVioVersionNotSupportedError(msg: String) : Exception(msg)
