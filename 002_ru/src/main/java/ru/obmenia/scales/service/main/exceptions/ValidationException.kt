/*
 * Validation failure that carries an Int idRes alongside the exception message.
 */
package ru.obmenia.scales.service.main.exceptions

class ValidationException(val idRes: Int, message: String) : Exception(message)
