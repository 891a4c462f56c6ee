/*
 * Counts a Proteus Array's elements by walking its iterator once.
 */
package ru.obmenia.scales.extensions

import com.flipkart.android.proteus.value.Array

fun Array.count(): Int {
    var count = 0
    this.iterator().forEach { count++ }
    return count
}
