/*
 * Joins up to the first n lines of an existing file, each followed by the separator, and returns
 * null when the file doesn't exist.
 */
package ru.obmenia.scales.common.extensions

import java.io.BufferedReader
import java.io.File
import java.io.FileReader

fun File.readNLinesFast(n: Int, separator: Char): String? {
    return if (!exists()) {
        null
    } else {
        val stringBuilder = StringBuilder()
        BufferedReader(FileReader(this)).use {
            var linesRead = n
            while (linesRead > 0) {
                // End of file stops the loop early, so a shorter file yields all its lines, and n
                // of zero or less yields an empty string.
                val line = it.readLine() ?: break
                stringBuilder.append(line).append(separator)
                linesRead--
            }
            return stringBuilder.toString()
        }
    }
}
