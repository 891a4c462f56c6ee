/*
 * Declares a minimal exception whose only state is the message handed to Exception's constructor.
 */
package ru.obmenia.scales.service.main.backup

class RalbeVioNotInitializedError(msg: String) : Exception(msg)
