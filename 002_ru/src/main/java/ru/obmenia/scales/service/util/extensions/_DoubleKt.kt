/*
 * Splits, formats and rounds Double values, turning a locale decimal comma into a dot so the text
 * parses and displays the same in every locale.
 */
package ru.obmenia.scales.service.util.extensions

import kotlin.math.abs

/**
 * @param countDigit Количество знаков после запятой
 */
fun Double.getIntAndFractionalParts(countDigit: Int): Pair<String, String> {
    val isNegative = this < 0

    val integerPart = abs(this).toInt().toDouble()
    val fractionalPart = String.format("%.${countDigit}f", abs(this) - integerPart).replace(",", ".").toDouble()
    val decimalFractionalPart = fractionalPart % 1
    // Rounding the fraction can carry into the integer: -3.996 with 2 digits gives a fraction of
    // "1.00", so the result is "-4" and "00".
    val targetInteger = integerPart + fractionalPart.toInt()
    val targetIntegerResult = if (isNegative) {
        targetInteger * -1
    } else {
        targetInteger
    }
    return String.format("%.0f", targetIntegerResult) to String.format("%.${countDigit}f", decimalFractionalPart)
        .replace("0.", "").replace("0,", "")
}

fun Double.roundTo(numberOfDecimalPlaces: Int): String {
    return String.format("%.${numberOfDecimalPlaces}f", this).replace(",", ".")
}

fun Double.roundValue(roundingUpThreshold: Int = 50): Double {
    // Only the first two decimals decide the rounding: 2.456 gives 45, which is below 50, so the
    // result is 2.0; 2.5 gives 50, so the result is 3.0.
    val threshold = ((this * 100.0).toInt() % 100)

    return if (threshold < roundingUpThreshold) {
        ((this * 100.0).toInt() / 100).toDouble()
    } else {
        (this * 100.0).toInt() / 100 + 1.0
    }
}
