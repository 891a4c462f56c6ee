/*
 * Turns comma decimal separators into dots so numbers can be read as Double. Single values are
 * trimmed, get their commas swapped for dots and are then parsed. JSON text and files are
 * rewritten by a regex that changes only quoted comma decimals.
 */
package ru.obmenia.scales.service.util

import java.io.File
import java.io.FileNotFoundException
import ru.obmenia.scales.common.LoggerApp

/**
 * Parses decimal numbers from config/API JSON that may use a comma as the decimal separator (e.g.
 * `"1,0"` with locales that use `,` between integer and fractional parts). Kotlin's [String.toDouble]
 * requires a dot (`.`).
 *
 * ## Limitations
 * - Comma is assumed to be the **only** decimal separator in the string; normalization is a simple
 *   `,` → `.` replacement. Values that need grouping separators (e.g. thousands) or ambiguous
 *   inputs are **not** handled robustly.
 */
object FlexibleDecimalParser {

    private const val TAG = "FlexibleDecimalParser"

    /**
     * Parses [value] as a [Double], accepting `.` or `,` as the decimal separator.
     *
     * @throws NumberFormatException if the string is not a valid number after normalization
     */
    fun parse(value: String): Double {
        // parseOrNull does the work: " 2,75 " is trimmed to "2,75", becomes "2.75" and yields
        // 2.75; a null from it becomes the exception here.
        return parseOrNull(value)
            ?: throw NumberFormatException("Invalid double value: $value")
    }

    /**
     * Like [parse], but returns null if the value is not a valid number (after replacing `,` with `.`).
     */
    fun parseOrNull(value: String): Double? =
        value.trim()
            .replace(',', '.')
            .toDoubleOrNull()

    /**
     * Group 1 keeps the sign and integer digits and group 2 the fractional digits, so "-1,5" is
     * rebuilt as "-1.5"; an unquoted 1,5 or a quoted "1,5 kg" does not match.
     */
    private val quotedDecimalWithComma = Regex("""\"(-?\d+),(\d+)\"""")

    /**
     * In a JSON string value, replaces patterns like `"-1,5"` with `"-1.5"` so the value
     * can be converted to a number.
     *
     * Only quoted tokens that look like `digits, digits` (optional leading `-`) are matched.
     *
     * Other separators (space, dot elsewhere) are not rewritten.
     */
    fun normalizeQuotedDecimalsInJson(json: String): String =
        quotedDecimalWithComma.replace(json, """\"$1.$2\"""")

    /**
     * If [file] exists, reads it as text, normalizes quoted decimals to use `.`,
     * and writes back only when the content changes.
     */
    @Throws(FileNotFoundException::class)
    fun normalizeQuotedDecimalsInJsonFile(file: File) {
        if (!file.exists()) return
        val raw = file.readText()
        val normalized = normalizeQuotedDecimalsInJson(raw)
        // Unchanged content skips both the log line and the write, so files without comma decimals
        // are never rewritten.
        if (normalized == raw) return
        LoggerApp.debug(TAG, "Replaced comma decimal separators in ${file.name}")
        file.writeText(normalized)
    }
}
