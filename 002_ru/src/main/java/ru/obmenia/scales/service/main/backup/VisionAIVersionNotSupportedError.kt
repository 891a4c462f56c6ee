/*
 * Exception subclass that carries nothing but the given message.
 */
package ru.obmenia.scales.service.main.backup

class VisionAIVersionNotSupportedError (
    msg: String
): Exception(msg)
