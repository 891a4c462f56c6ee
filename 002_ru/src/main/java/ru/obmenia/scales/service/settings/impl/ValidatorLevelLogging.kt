/*
 * Checks that a settings string names a logback level, using toLevel with OFF as the fallback to
 * separate unknown names from a real OFF.
 */
package ru.obmenia.scales.service.settings.impl

import ch.qos.logback.classic.Level
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal suspend fun validatorLevelLogging(value: String): ValidationResult {
    return try {
        // An unrecognized level falls back to OFF; only an explicit "OFF" is accepted as OFF
        val parsedLevelStr = Level.toLevel(value, Level.OFF).levelStr
        // Logback's toLevel ignores case, so "debug" passes; "verbose" parses to OFF and, not
        // being "OFF", gives cannot_get_logging_level, while "OFF" itself passes.
        if (value != Level.OFF.levelStr && parsedLevelStr == Level.OFF.levelStr)
            ValidationResult.error(R.string.cannot_get_logging_level)
        else
            ValidationResult.success()
    } catch (e: Throwable) {
        LoggerApp.error("ValidatorSettings", "error convert level logging", e)
        ValidationResult.error(R.string.error_converting_to_int)
    }
}
