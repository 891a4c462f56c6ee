/*
 * Slices unsigned byte arrays, trims trailing zero bytes, and decodes fixed-size little-endian
 * fields into unsigned integers. Each decoder reverses the bytes into ByteBuffer's default
 * big-endian order before reading.
 */
package ru.obmenia.scales.service.util.extensions

import java.nio.ByteBuffer

fun UByteArray.subArray(startIndex: Int, endIndex: Int): UByteArray {
    // Both indices are inclusive, so subArray(2, 4) returns three elements, and an index outside
    // the array throws.
    return UByteArray(endIndex - startIndex + 1) {
        this[it + startIndex]
    }
}

fun UByteArray.subArray(startIndex: Int): UByteArray {
    return subArray(startIndex, this.lastIndex)
}

fun UByteArray.excludeZeroesWithEnd(): UByteArray {
    // The first element is always kept, even if it is zero
    var lastIndexNotZero = this.size - 1
    // For example, [5, 0, 0] becomes [5] and [0, 0] becomes [0], while an empty array stays empty.
    while (lastIndexNotZero > 0 && this[lastIndexNotZero] == 0.toUByte()) {
        lastIndexNotZero--
    }
    return subArray(0, lastIndexNotZero)

}

fun UByteArray.replaceOrder(): UByteArray {
    return this.map { it.toByte() }.toByteArray().replaceOrder().asUByteArray()
}

fun UByteArray.toUShortFromLittleEndian(): UShort {
    if (this.size != 2) {
        throw IllegalArgumentException("Can not convert to UShort from array with size is not equal 2")
    }
    // Bytes [0x34, 0x12] become 0x1234, and toUShort keeps values above 0x7FFF unsigned.
    return ByteBuffer.wrap(byteArrayOf(this[1].toByte(), this[0].toByte())).short.toUShort()
}

fun UByteArray.toUIntFromLittleEndian(): UInt {
    if (this.size != 4) {
        throw IllegalArgumentException("Can not convert to Int from array with size is not equal 4")
    }
    return ByteBuffer.wrap(
        byteArrayOf(
            this[3].toByte(),
            this[2].toByte(),
            this[1].toByte(),
            this[0].toByte()
        )
    ).int.toUInt()
}

fun UByteArray.toLongFromLittleEndian(): ULong {
    if (this.size != 8) {
        throw IllegalArgumentException("Can not convert to Long from array with size is not equal 8")
    }
    // toULong reinterprets a negative long, so values above Long.MAX_VALUE come out unsigned.
    return ByteBuffer.wrap(
        byteArrayOf(
            this[7].toByte(),
            this[6].toByte(),
            this[5].toByte(),
            this[4].toByte(),
            this[3].toByte(),
            this[2].toByte(),
            this[1].toByte(),
            this[0].toByte(),
        )
    ).long.toULong()
}
