/*
 * Log levels whose codes equal android.util.Log priorities, with one-letter tags.
 */
package ru.obmenia.scales.common

enum class LogType(val code: Int, val short: String) {
    INFO(4, "I"),
    WARNING(5, "W"),
    ERROR(6, "E"),
    DEBUG(3, "D"),
    TRACE(2, "T")
}
