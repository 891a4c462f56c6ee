/*
 * Holds a command byte with its level, and prints both as numbers.
 */
package ru.obmenia.scales.service.protocols.msp.common

data class MSPCommandByteLevel(val level: Int, val byte: Byte) {
    override fun toString(): String {
        // toInt keeps the sign, so byte 0xFF prints as -1.
        return "MSPCommandByteLevel(level=$level, byte=${byte.toInt()})"
    }
}
