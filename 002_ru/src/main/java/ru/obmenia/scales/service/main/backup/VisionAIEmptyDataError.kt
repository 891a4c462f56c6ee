/*
 * Exception subclass that only passes its message to Exception.
 */
package ru.obmenia.scales.service.main.backup

class VisionAIEmptyDataError (
    msg: String
): Exception(msg)
