/*
 * Defines the fixed set of barcode layouts, each pairing a numeric code with a structure string
 * that getBarcodeStructure builds from BarcodeChars parts joined in order. Each structure is
 * computed once, when the enum is initialized. The companion lookups convert between a structure
 * string and its code in either direction by scanning the entries in declaration order. In every
 * generated layout the group counts add up to 13, which matches the length of EAN-13, and the last
 * position is the EAN-13 checksum.
 */
package ru.obmenia.scales.service.common

import ru.obmenia.scales.database.model.enums.BarcodeChars
import ru.obmenia.scales.database.util.extension.getBarcodeStructure

/**
 * Codes are unique across entries, so the lookup by code cannot be ambiguous; value is the
 * structure string that the lookups compare with equals.
 */
enum class Barcode(val code: Int, val value: String) {
    /**
     * Worked count: prefix 2, plus number 5, plus one code checksum, plus value 4, plus the EAN-13
     * checksum, gives 13.
     */
    BARCODE_1(
        code = 1,
        value = (
            BarcodeChars.PREFIX.mul(2)
                    + BarcodeChars.NUMBER.mul(5)
                    + BarcodeChars.CHECKSUM_CODE
                    + BarcodeChars.VALUE.mul(4)
                    + BarcodeChars.CHECKSUM_EAN13
        ).getBarcodeStructure()
    ),
    BARCODE_2(
        code = 2,
        value = (
            BarcodeChars.PREFIX.mul(2)
                    + BarcodeChars.NUMBER.mul(4)
                    + BarcodeChars.CHECKSUM_CODE
                    + BarcodeChars.VALUE.mul(5)
                    + BarcodeChars.CHECKSUM_EAN13
        ).getBarcodeStructure()
    ),
    /**
     * From here on no layout has CHECKSUM_CODE, so the number and value groups share the position
     * it held in BARCODE_1 and BARCODE_2.
     */
    BARCODE_3(
        code = 3,
        value = (
            BarcodeChars.PREFIX.mul(2)
                    + BarcodeChars.NUMBER.mul(6)
                    + BarcodeChars.VALUE.mul(4)
                    + BarcodeChars.CHECKSUM_EAN13
        ).getBarcodeStructure()
    ),
    BARCODE_4(
        code = 4,
        value = (
            BarcodeChars.PREFIX.mul(2)
                    + BarcodeChars.NUMBER.mul(5)
                    + BarcodeChars.VALUE.mul(5)
                    + BarcodeChars.CHECKSUM_EAN13
        ).getBarcodeStructure()
    ),
    BARCODE_5(
        code = 5,
        value = (
            BarcodeChars.PREFIX.mul(2)
                    + BarcodeChars.NUMBER.mul(4)
                    + BarcodeChars.VALUE.mul(6)
                    + BarcodeChars.CHECKSUM_EAN13
        ).getBarcodeStructure()
    ),
    /**
     * BARCODE_6 to BARCODE_8 swap VALUE for QUANTITY and keep the same 6/4, 5/5 and 4/6 splits as
     * BARCODE_3 to BARCODE_5.
     */
    BARCODE_6(
        code = 6,
        value = (
            BarcodeChars.PREFIX.mul(2)
                    + BarcodeChars.NUMBER.mul(6)
                    + BarcodeChars.QUANTITY.mul(4)
                    + BarcodeChars.CHECKSUM_EAN13
        ).getBarcodeStructure()
    ),
    BARCODE_7(
        code = 7,
        value = (
            BarcodeChars.PREFIX.mul(2)
                    + BarcodeChars.NUMBER.mul(5)
                    + BarcodeChars.QUANTITY.mul(5)
                    + BarcodeChars.CHECKSUM_EAN13
        ).getBarcodeStructure()
    ),
    BARCODE_8(
        code = 8,
        value = (
            BarcodeChars.PREFIX.mul(2)
                    + BarcodeChars.NUMBER.mul(4)
                    + BarcodeChars.QUANTITY.mul(6)
                    + BarcodeChars.CHECKSUM_EAN13
        ).getBarcodeStructure()
    ),
    /**
     * This layout has only one prefix position, so number 6 plus quantity 5 still reaches 13.
     */
    BARCODE_9(
        code = 9,
        value = (
            BarcodeChars.PREFIX.mul(1)
                    + BarcodeChars.NUMBER.mul(6)
                    + BarcodeChars.QUANTITY.mul(5)
                    + BarcodeChars.CHECKSUM_EAN13
        ).getBarcodeStructure()
    ),
    /**
     * BARCODE_10 to BARCODE_14 use a 3-position prefix and move one position at a time from
     * ORGANIZATION to NUMBER, from 7/2 down to 3/6.
     */
    BARCODE_10(
        code = 10,
        value = (
            BarcodeChars.PREFIX.mul(3)
                    + BarcodeChars.ORGANIZATION.mul(7)
                    + BarcodeChars.NUMBER.mul(2)
                    + BarcodeChars.CHECKSUM_EAN13
        ).getBarcodeStructure()
    ),
    BARCODE_11(
        code = 11,
        value = (
            BarcodeChars.PREFIX.mul(3)
                    + BarcodeChars.ORGANIZATION.mul(6)
                    + BarcodeChars.NUMBER.mul(3)
                    + BarcodeChars.CHECKSUM_EAN13
        ).getBarcodeStructure()
    ),
    BARCODE_12(
        code = 12,
        value = (
            BarcodeChars.PREFIX.mul(3)
                    + BarcodeChars.ORGANIZATION.mul(5)
                    + BarcodeChars.NUMBER.mul(4)
                    + BarcodeChars.CHECKSUM_EAN13
        ).getBarcodeStructure()
    ),
    BARCODE_13(
        code = 13,
        value = (
            BarcodeChars.PREFIX.mul(3)
                    + BarcodeChars.ORGANIZATION.mul(4)
                    + BarcodeChars.NUMBER.mul(5)
                    + BarcodeChars.CHECKSUM_EAN13
        ).getBarcodeStructure()
    ),
    BARCODE_14(
        code = 14,
        value = (
            BarcodeChars.PREFIX.mul(3)
                    + BarcodeChars.ORGANIZATION.mul(3)
                    + BarcodeChars.NUMBER.mul(6)
                    + BarcodeChars.CHECKSUM_EAN13
        ).getBarcodeStructure()
    ),
    /**
     * This is the only generated layout with no PREFIX: 7 number, 5 quantity and 1 checksum.
     */
    BARCODE_15(
        code = 15,
        value = (
                BarcodeChars.NUMBER.mul(7)
                        + BarcodeChars.QUANTITY.mul(5)
                        + BarcodeChars.CHECKSUM_EAN13
        ).getBarcodeStructure()
    ),
    /**
     * Not generated: its value is the literal STATIC, and its code 255 lies outside the 1 to 15
     * range.
     */
    BARCODE_STATIC(255, "STATIC")
    ;

    companion object {

        /**
         * Returns the code of the first entry whose structure equals the argument exactly; 0,
         * which no entry uses, signals that nothing matched.
         */
        fun getObmeniaBarcodeCode(barcodeStructure: String): Int {
            return values().find { it.value == barcodeStructure }?.code ?: 0
        }

        /**
         * This is the inverse lookup; an unknown code such as 0 returns null instead of throwing,
         * and 255 returns STATIC.
         */
        fun getBarcodeStructureByObmeniaBarcodeCode(code: Int): String? {
            return values().find { it.code == code }?.value
        }
    }
}
