/*
 * Four label item rotations with numeric codes 0 to 3; a null or unknown code falls back to
 * STANDARD.
 */
package ru.obmenia.scales.bitmapprinter

enum class LabelItemOrientation(val code: Int) {
    STANDARD(0),
    LEFT(1),
    UPSIDE_DOWN(2),
    RIGHT(3);

    companion object {
        fun getByCodeOrStandard(code: Int?): LabelItemOrientation {
            return LabelItemOrientation.values().firstOrNull { it.code == code } ?: STANDARD
        }
    }
}
