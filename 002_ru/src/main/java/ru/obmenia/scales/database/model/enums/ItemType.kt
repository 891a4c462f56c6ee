/*
 * Maps stored integer codes 1 to 6 to kinds of label items; an unknown code throws
 * IllegalArgumentException rather than falling back to a default.
 */
package ru.obmenia.scales.database.model.enums

enum class ItemType(val code: Int) {
    TEXT_SPECIAL(1),
    TEXT_GLOBAL(2),
    BARCODE(3),
    IMAGE(4),
    GRAPHIC(5),
    DATAMATRIX(6);

    companion object {
        fun getByCode(code: Int) = values().find { it.code == code }
            ?: throw IllegalArgumentException("Item type with code $code not found")
    }
}
