/*
 * Holds a marking code string that callers edit in place: setWeight appends a weight, setFNC1 adds
 * a prefix character and getGTIN reads 14 digits; marking builds the model from the current
 * string.
 */
package ru.obmenia.scales.service.dto

import com.google.gson.annotations.Since

import ru.obmenia.scales.database.model.Marking

data class MarkingDto(

    @Since(0.3)
    val id: Long = 0,

    @Since(0.3)
    var markingCode: String,

    @Since(0.9)
    val productCode: Int
) {

    constructor(marking: Marking) : this(marking.id, marking.markingCode, marking.productCode)

    val marking: Marking
        get() = Marking(id, productCode, markingCode)

    // Appends the weight as AI 3103 (six digits, three decimals) after a group separator
    fun setWeight(weight: Double) {
        // A "310" right after a group separator counts as a weight already present, so nothing is
        // appended.
        if (!markingCode.contains("\u001D310")) {
            // Formatting 1.5 gives "1.500" or "1,500", so the digits become "1500".
            val weightValue = String.format("%.3f", weight).replace(",", ".").split(".").joinToString("")
            // Left-pads to six digits, e.g. "001500".
            val paddedWeight = "0".repeat(6 - weightValue.length) + weightValue
            if (!markingCode.endsWith("\u001D")) {
                markingCode += "\u001D"
            }
            markingCode += "3103" + paddedWeight
        }
    }

    fun getGTIN(): String? {
        // A missing "01" yields -1 + 2 = 1, which the check below turns into null.
        val index = markingCode.indexOf("01") + 2
        if (index < 2 || index + 14 > markingCode.length) return null
        val gtin = markingCode.substring(index, index + 14)
        return if(gtin.toBigIntegerOrNull() != null) gtin else null
    }

    fun setFNC1() {
        val FNC1 = byteArrayOf(0xE8.toByte())
        val valueInBytes = markingCode.toByteArray()

        if(valueInBytes[0] != FNC1[0]) {
            // Masking with 0xFF turns the signed byte -24 back into 232, the character placed in
            // front.
            markingCode = (FNC1[0].toInt() and 0xFF).toChar().toString() + markingCode
        }
    }
}
