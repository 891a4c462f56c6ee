/*
 * Converts a Short to two-byte arrays and reads bit ranges from it as an unsigned value.
 */
package ru.obmenia.scales.service.util.extensions

import java.nio.ByteBuffer

fun Short.toByteArrayLittleEndian(): ByteArray {
    val array = this.toByteArrayBigEndian()
    return array.replaceOrder()
}

fun Short.toByteArrayBigEndian(): ByteArray {
    // ByteBuffer is big-endian by default.
    val buffer = ByteBuffer.allocate(2)
    buffer.putShort(this)
    return buffer.array()
}

fun Short.getNumber(startBit: Int, endBit: Int): Int {
    // Masking with 0xffff stops a negative Short from sign-extending into the upper 16 bits.
    return this.toInt().and(0xffff).getNumber(startBit, endBit)
}
