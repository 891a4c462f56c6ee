/*
 * Joins each BarcodeChars entry's char, unseparated, into one string; an empty array gives an
 * empty string.
 */
package ru.obmenia.scales.database.util.extension

import ru.obmenia.scales.database.model.enums.BarcodeChars

fun Array<BarcodeChars>.getBarcodeStructure(): String {
    return this.joinToString("") { it.char.toString() }
}
