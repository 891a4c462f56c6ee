/*
 * Joins each BarcodeChars entry's char, in order, into one string; an empty array gives an empty
 * string.
 */
package ru.obmenia.scales.database.util.extension

import ru.obmenia.scales.database.model.enums.BarcodeChars

fun Array<BarcodeChars>.getBarcodeStructure(): String =
    joinToString(separator = "") { s -> s.char.toString() }
