/*
 * Reads a JSON text that follows startIndex as a two-byte length and UTF-8 bytes, returning "{}"
 * when the bytes are too short or the length is zero.
 */
package ru.obmenia.scales.service.util

import ru.obmenia.scales.service.protocols.msp.common.DataBytesHolder
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toUShortFromLittleEndian

fun extractJsonStringFromBytes(data: UByteArray, startIndex: Int = 4): String {
    val hash = data.subArray(startIndex).toByteArray()
    val json = if (hash.size < 2) {
        "{}"
    } else {
        val holder = DataBytesHolder(hash)
        // The two bytes after startIndex hold the JSON byte count, low byte first.
        val jsonLength = holder.next(2).toUShortFromLittleEndian().toInt()

        if (jsonLength <= 0 || hash.size < jsonLength + 2) {
            "{}"
        } else {
            holder.next(jsonLength).toString(Charsets.UTF_8)
        }
    }
    return json
}
