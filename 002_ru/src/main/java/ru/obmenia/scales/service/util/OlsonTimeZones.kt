package ru.obmenia.scales.service.util

import java.util.TimeZone

/**
 * The Olson (tz database) zone ids that the device knows, as the system date setting stores them.
 */
object OlsonTimeZones {

    private val ids: Set<String> by lazy { TimeZone.getAvailableIDs().toSet() }

    fun isValid(timezone: String): Boolean = timezone in ids
}
