/*
 * Maps stored codes 1 to 4 to what a barcode prefix identifies; unknown codes throw
 * IllegalArgumentException.
 */
package ru.obmenia.scales.database.model.enums

enum class PrefixBarcodeType(val code: Int) {
    NUMBER_SCALES(1),
    GROUP_CODE(2),
    PRODUCT_TYPE(3),
    GS1(4);

    companion object {
        fun getByCode(code: Int) = values().find { it.code == code }
            ?: throw IllegalArgumentException("Prefix barcode type with code $code not found")
    }
}
