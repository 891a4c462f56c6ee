/*
 * Exception subclass with no behavior beyond passing on its message.
 */
package ru.obmenia.scales.service.main.backup

class VisionAINotInitializedError (
    msg: String
): Exception(msg)
