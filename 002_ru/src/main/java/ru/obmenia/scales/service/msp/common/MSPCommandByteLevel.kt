/*
 * Pairs a byte with an integer level, and as a data class its equality compares both.
 */
package ru.obmenia.scales.service.msp.common

data class MSPCommandByteLevel(val level: Int, val byte: Byte)
