/*
 * Extension helpers for slicing unsigned byte arrays and decoding little-endian integers from
 * them; excludeZeroesWithEnd trims through subArray, and each reader reverses a fixed-size array
 * before a ByteBuffer read.
 */
package ru.obmenia.scales.service.util.extensions

import java.nio.ByteBuffer

/**
 * endIndex is inclusive: on five elements, subArray(1, 3) returns elements 1 to 3, and endIndex
 * equal to startIndex - 1 gives an empty array.
 */
@OptIn(ExperimentalUnsignedTypes::class)
fun UByteArray.subArray(startIndex: Int, endIndex: Int): UByteArray {
    val sourceArray = this
    val result = UByteArray(endIndex - startIndex + 1)
    for (i in startIndex..endIndex) {
        result[i - startIndex] = sourceArray[i]
    }
    return result
}

@OptIn(ExperimentalUnsignedTypes::class)
fun UByteArray.subArray(startIndex: Int): UByteArray {
    return this.subArray(startIndex, this.lastIndex)
}

/**
 * The scan never moves below index 0, so the first byte always survives: [5, 0, 0] becomes [5],
 * [0, 0] becomes [0], and an empty array stays empty.
 */
@OptIn(ExperimentalUnsignedTypes::class)
fun UByteArray.excludeZeroesWithEnd(): UByteArray {
    var endIndex = size - 1
    while (endIndex > 0) {
        if (this[endIndex] != 0u.toUByte()) {
            break
        }
        endIndex--
    }
    return this.subArray(0, endIndex)
}

/**
 * Round-trips through signed bytes to reuse the ByteArray overload of replaceOrder.
 */
@OptIn(ExperimentalUnsignedTypes::class)
fun UByteArray.replaceOrder(): UByteArray {
    return this.map { it.toByte() }.toByteArray().replaceOrder().toUByteArray()
}

/**
 * ByteBuffer reads big-endian by default, hence the swap: [0x34, 0x12] decodes to 0x1234.
 */
@OptIn(ExperimentalUnsignedTypes::class)
fun UByteArray.toUShortFromLittleEndian(): UShort {
    if (this.size != 2) {
        throw IllegalArgumentException("Can not convert to UShort from array with size is not equal 2")
    }

    return ByteBuffer.wrap(byteArrayOf(this[1].toByte(), this[0].toByte())).short.toUShort()
}

/**
 * Returns a signed Int, so a last byte of 0x80 or more gives a negative value.
 */
@OptIn(ExperimentalUnsignedTypes::class)
fun UByteArray.toUIntFromLittleEndian(): Int {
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
    ).int
}

@OptIn(ExperimentalUnsignedTypes::class)
fun UByteArray.toLongFromLittleEndian(): Long {
    if (this.size != 8) {
        throw IllegalArgumentException("Can not convert to Long from array with size is not equal 8")
    }

    return ByteBuffer.wrap(
        byteArrayOf(
            this[7].toByte(),
            this[6].toByte(),
            this[5].toByte(),
            this[4].toByte(),
            this[3].toByte(),
            this[2].toByte(),
            this[1].toByte(),
            this[0].toByte()
        )
    ).long
}
