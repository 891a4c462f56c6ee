/*
 * Joins each BarcodeChars entry's char, in array order, into one string.
 */
package ru.obmenia.scales.database.util.extension

import ru.obmenia.scales.database.model.enums.BarcodeChars

fun Array<BarcodeChars>.getBarcodeStructure(): String {
    // An empty array gives an empty string.
    return this.joinToString(separator = "") { it.char.toString() }
}
