/*
 * Protocol error that holds a one-byte error code alongside its message.
 */
package ru.obmenia.scales.service.main.exceptions

class ObmeniaScalesProtocolException(
        val codeError: Byte,
        message: String) : Exception(message)
