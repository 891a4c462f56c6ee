/*
 * Helpers for byte arrays: log previews capped at 20 bytes, inclusive slicing, trimming trailing
 * zeros, and little-endian integer decoding. The decoders reverse a copy and let ByteBuffer read
 * it in its default big-endian order, so the caller's array is not changed.
 */
package ru.obmenia.scales.service.util.extensions

import java.nio.ByteBuffer
import java.util.LinkedList

internal fun ByteArray.getUsefulInfoFirst20(): List<UByte> = LinkedList<UByte>().apply {
    // The range is 0 to min(size, 20) - 1, so an empty array yields an empty list.
    for (i in 0..(this@getUsefulInfoFirst20.size.coerceAtMost(20)) - 1) {
        add(this@getUsefulInfoFirst20[i].toUByte())
    }
}

internal fun ByteArray.getFirst20LogString(): String {
    val new = LinkedList<Byte>().apply {
        for (i in this@getFirst20LogString.indices) {
            if (i > 19) break
            add(this@getFirst20LogString[i])
        }
    }
    val res = new.toByteArray().joinToString(
        transform = { it.toUByte().toString(16) }
    )
    // Hex values have no zero padding (0x05 prints as 5), and "..." marks truncation, e.g. 25
    // bytes show 20 values.
    return if (new.size < size) "$res..." else res
}

internal fun ByteArray.subArray(startIndex: Int, endIndex: Int): ByteArray {
    val res = ByteArray(endIndex - startIndex + 1)
    for (i in startIndex..endIndex) {
        res[i - startIndex] = this[i]
    }
    return res
}

internal fun ByteArray.excludeZeroesWithEnd(): ByteArray {
    var end = lastIndex

    // The loop stops at index 0, so index 0 is checked separately: [5, 0, 0] gives [5], and [0, 0]
    // gives an empty array.
    while (end > 0 && this[end] == 0.toByte()) end--
    if (end == 0 && this[0] == 0.toByte()) return ByteArray(0)
    return this.subArray(0, end)
}

/** Returns a copy of the array with the byte order reversed. **/
internal fun ByteArray.replaceOrder(): ByteArray =
    copyOf().apply {
        for (i in 0..(size / 2 - 1)) {
            val tmp = this[i]
            this[i] = this[size - i - 1]
            this[size - i - 1] = tmp
        }
    }

/**
 * For example, [0x34, 0x12] decodes to 0x1234.
 */
internal fun ByteArray.toUShortFromLittleEndian() =
    ByteBuffer.wrap(this.replaceOrder()).short.toUShort()

internal fun ByteArray.toUIntFromLittleEndian() =
    ByteBuffer.wrap(this.replaceOrder()).int.toUInt()

internal fun ByteArray.toShortFromLittleEndian() =
    ByteBuffer.wrap(this.replaceOrder()).short

internal fun ByteArray.toIntFromLittleEndian() =
    ByteBuffer.wrap(this.replaceOrder()).int

/**
 * The JvmName avoids a JVM signature clash with getUsefulInfoFirst20().
 */
@get:JvmName("usefulInfoFirst20Property")
val ByteArray.usefulInfoFirst20: List<UByte> get() = getUsefulInfoFirst20()

@get:JvmName("first20LogStringProperty")
val ByteArray.first20LogString: String get() = getFirst20LogString()
