/*
 * Maps byte codes from scale log records to event kinds with text labels; getByCode throws
 * IllegalArgumentException for any byte outside 1 to 7, including the note code.
 */
package ru.obmenia.scales.database.model.enums

/**
 * The text is independent of the constant name: UPDATE_DATA carries "UPDATE_PRODUCTS".
 */
enum class LogScalesType(val code: Byte, val text: String) {
    END_OF_PAPER(0x01, "END_OF_PAPER"),
    OUT_OF_MEMORY(0x02, "OUT_OF_MEMORY"),
    UNKNOWN_PRODUCT(0x03, "UNKNOWN_PRODUCT"),
    PRODUCT_SELECTED(0x04, "PRODUCT_SELECTED"),
    WEIGHING(0x05, "WEIGHING"),
    LABEL_PRINTING(0x06, "LABEL_PRINTING"),
    UPDATE_DATA(0x07, "UPDATE_PRODUCTS");

    companion object {
        /** Code of the note record that LogScalesDao.getFirstNote reads; no entry above carries it. */
        const val NOTE_DATA_TYPE_VALUE = 8

        fun getByCode(code: Byte) = values().find { it.code == code }
            ?: throw IllegalArgumentException("Log type with code $code not found")
    }
}
