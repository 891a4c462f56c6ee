/*
 * UByte bit helpers work on the 0..255 Int value; getBitSet puts bit 7 at index 0.
 */
package ru.obmenia.scales.service.util.extensions

fun UByte.getBitSet() = this.toInt().getBitSetStartingWithRight(0, 7)

infix fun UByte.checkBit(number: Int): Boolean = this.toInt().checkBit(number)

fun UByte.getNumber(startBit: Int, endBit: Int): Int {
    return toInt().getNumber(startBit, endBit)
}
