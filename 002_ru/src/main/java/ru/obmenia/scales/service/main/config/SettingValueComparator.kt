/*
 * Tests whether two setting values are effectively the same, so that formatting-only differences
 * are not treated as changes.
 */
package ru.obmenia.scales.service.main.config

import com.google.gson.JsonParser

/**
 * Values are equal if their trimmed strings match or they parse to equal JSON.
 */
object SettingValueComparator {
    fun areEqual(oldValue: String?, newValue: String?): Boolean {
        // A null value is treated like an empty string, so null and blank values compare equal.
        val oldTrimmed = oldValue?.trim().orEmpty()
        val newTrimmed = newValue?.trim().orEmpty()
        if (oldTrimmed == newTrimmed) {
            return true
        }
        return try {
            val oldJson = JsonParser.parseString(oldTrimmed)
            val newJson = JsonParser.parseString(newTrimmed)
            oldJson == newJson
        } catch (_: Exception) {
            false
        }
    }
}
