/*
 * Bit and digit helpers for Int: reading bit ranges, spreading low bits into a BitSet, splitting
 * into decimal digits and building a four-byte array.
 */
package ru.obmenia.scales.service.util.extensions

import java.nio.ByteBuffer
import java.util.BitSet

fun Int.getBitSetStartingWithRight(startIndex: Int, endIndex: Int) =
    BitSet(8).also { bs ->
        var number = this

        // The lowest bit goes to endIndex and higher bits go to lower indices, so 6 over 0..7 sets
        // indices 5 and 6.
        if (startIndex <= endIndex) {
            var j = endIndex
            loop@ do {
                bs[j] = number % 2 == 1
                number = number shr 1
                if (j == startIndex) {
                    break@loop
                }
                j--
            } while (true)
        }
    }

fun Int.getNumber(startBit: Int, endBit: Int): Int {
    var value = 0
    // Reads bits startBit..endBit inclusive and shifts them down: 180 (10110100) over 2..4 gives
    // 5, and a reversed range gives 0.
    if (startBit <= endBit) {
        var i = startBit
        loop@ do {
            if (this.checkBit(i)) {
                value += 1 shl (i - startBit)
            }
            if (i == endBit) {
                break@loop
            }
            i++
        } while (true)
    }
    return value
}

val Int.numbers: List<Int>
    get() {
        if (this < 0) {
            throw IllegalArgumentException("Number must greater 0")
        }
        var number = this
        val list = mutableListOf<Int>()
        while (number >= 10) { // Если нам придет длинное число 559
            list.add(number % 10) // list = [9, 5]
            number /= 10 //number = 55
        }
        list.add(number) //добавляем [9, 5, 5]
        return list.reversed() // переворачиваем и получаем [5, 5, 9]
    }

fun Int.toByteArrayLittleEndian(): ByteArray {
    // ByteBuffer writes big-endian by default, and the four bytes are then passed to replaceOrder.
    val bytes = ByteBuffer.allocate(4).putInt(this).array()
    return bytes.replaceOrder()
}

internal infix fun Int.checkBit(number: Int): Boolean = this shr number and 1 == 1
