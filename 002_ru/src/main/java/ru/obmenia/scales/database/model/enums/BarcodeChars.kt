/*
 * Maps template letters to barcode field kinds; getByChar is case-sensitive, so 'C' and 'c'
 * resolve to different checksum kinds.
 */
package ru.obmenia.scales.database.model.enums

import android.content.res.Resources

enum class BarcodeChars(val char: Char) {
    PREFIX('P'),
    NUMBER('N'),
    VALUE('V'),
    QUANTITY('Q'),
    ORGANIZATION('O'),
    CHECKSUM_EAN13('C'),
    CHECKSUM_CODE('c');

    companion object {
        fun getByChar(char: Char) = values().firstOrNull { it.char == char }
            ?: throw Resources.NotFoundException("BarcodeChars not found ($char)")

        const val STATIC_BARCODE_STRUCTURE = "STATIC"
    }

    /**
     * NUMBER.mul(3) gives [NUMBER, NUMBER, NUMBER]; a multiplier of zero gives an empty array.
     */
    fun mul(multiplier: Int) = Array(multiplier) { this }
}
