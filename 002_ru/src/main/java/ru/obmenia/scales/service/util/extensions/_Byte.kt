/*
 * Byte helpers that treat the byte as unsigned (0 to 255) before inspecting or extracting its
 * bits.
 */
package ru.obmenia.scales.service.util.extensions

import java.util.BitSet

internal fun Byte.getBitSet(): BitSet =
    this.toInt().and(0xff).getBitSetStartingWithRight(0, 7)

internal fun Byte.checkBit(number: Int): Boolean =
    this.toUByte().checkBit(number)

internal fun Byte.getNumber(startBit: Int, endBit: Int): Int =
    this.toUByte().getNumber(startBit, endBit)
