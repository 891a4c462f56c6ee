/*
 * Lists service states with their text forms; getByValue finds a state by exact, case-sensitive
 * text and returns null for unknown text.
 */
package ru.obmenia.scales.service.main.predict.intropy.model

enum class IntropyStatus(val textValue: String) {
    READY("ready"),
    BUSY("busy"),
    UNAVAILABLE("unavailable");

    companion object {
        fun getByValue(value: String): IntropyStatus? {
            return values().firstOrNull { it.textValue == value }
        }
    }
}
