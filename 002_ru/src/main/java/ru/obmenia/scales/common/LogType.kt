/*
 * Log severity levels, each pairing an android.util.Log priority with a one-letter tag.
 */
package ru.obmenia.scales.common

enum class LogType(val code: Int, val short: String) {
    INFO(android.util.Log.INFO, "I"),
    WARNING(android.util.Log.WARN, "W"),
    ERROR(android.util.Log.ERROR, "E"),
    DEBUG(android.util.Log.DEBUG, "D"),
    /**
     * TRACE uses Android's VERBOSE priority, yet its tag is "T".
     */
    TRACE(android.util.Log.VERBOSE, "T")
}
