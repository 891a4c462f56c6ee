/*
 * Encodes a UShort as little-endian bytes through the Short holding the same 16 bits.
 */
package ru.obmenia.scales.service.util.extensions

fun UShort.toByteArrayLittleEndian(): ByteArray {
    val short = this.toShort()
    return short.toByteArrayLittleEndian()
}
