/*
 * Encodes a UInt as little-endian bytes through its signed Int bit pattern.
 */
package ru.obmenia.scales.service.util.extensions

fun UInt.toByteArrayLittleEndian(): ByteArray {
    return this.toInt().toByteArrayLittleEndian()
}
