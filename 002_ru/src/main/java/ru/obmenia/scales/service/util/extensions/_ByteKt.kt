/*
 * Byte helpers that read the byte as unsigned (0–255) before handing it to the UByte and Int bit
 * helpers.
 */
package ru.obmenia.scales.service.util.extensions

import java.util.BitSet

val Byte.bitSet: BitSet get() = this.toUByte().toInt().getBitSetStartingWithRight(0, 7)

fun Byte.checkBit(number: Int): Boolean = toUByte().checkBit(number)

fun Byte.getNumber(startBit: Int, endBit: Int): Int = toUByte().getNumber(startBit, endBit)
