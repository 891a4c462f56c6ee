/*
 * Byte-array helpers for logging, slicing, trimming trailing zeros and reading little-endian
 * numbers; each number reader reverses a copy so that ByteBuffer's big-endian read gives the
 * little-endian value.
 */
package ru.obmenia.scales.service.util.extensions

import java.nio.ByteBuffer

val ByteArray.usefulInfoFirst20: List<UByte> get() = this.toList().take(20).mapIndexed { _, byte -> byte.toUByte() }

val ByteArray.first20LogString: String
    get() {
        var text = this.toList().take(20).toByteArray().joinToString { it.toUByte().toString(16) }
        if (this.size > 20) text += "..."

        return text
    }

/**
 * endIndex is inclusive: subArray(1, 3) copies three bytes, indexes 1 to 3.
 */
fun ByteArray.subArray(startIndex: Int, endIndex: Int): ByteArray {
    val array = ByteArray(endIndex - startIndex + 1)
    for (i in startIndex..endIndex)
        array[i - startIndex] = this[i]
    return array
}

fun ByteArray.excludeZeroesWithEnd(): ByteArray {
    var lastIndex = this.lastIndex
    // The loop stops at index 0, so an all-zero array is caught by the check below and gives an
    // empty array.
    while (lastIndex > 0 && this[lastIndex] == 0.toByte()) {
        lastIndex--
    }
    return if (lastIndex == 0 && this[0] == 0.toByte()) byteArrayOf()
    else this.subArray(0, lastIndex)
}

fun ByteArray.replaceOrder(): ByteArray {
    val result = this.copyOf()
    val max = result.size / 2

    for (i in 0 until max) {
        val number = result[i]
        result[i] = result[result.size - i - 1]
        result[result.size - i - 1] = number
    }
    return result
}

/**
 * Only the first two bytes of the reversed copy are read, so [0x34, 0x12] gives 0x1234; a longer
 * array would be read from its last bytes.
 */
fun ByteArray.toUShortFromLittleEndian() = ByteBuffer.wrap(this.replaceOrder()).short.toUShort()

fun ByteArray.toUIntFromLittleEndian() = ByteBuffer.wrap(this.replaceOrder()).int.toUInt()

fun ByteArray.toShortFromLittleEndian() = ByteBuffer.wrap(this.replaceOrder()).short

fun ByteArray.toIntFromLittleEndian() = ByteBuffer.wrap(this.replaceOrder()).int
