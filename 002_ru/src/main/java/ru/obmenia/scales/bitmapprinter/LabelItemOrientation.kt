/*
 * Maps integer codes 0 to 3 onto label item orientations.
 */
package ru.obmenia.scales.bitmapprinter

@Suppress("MagicNumber")
enum class LabelItemOrientation(val code: Int) {
    STANDARD(0),
    LEFT(1),
    UPSIDE_DOWN(2),
    RIGHT(3);

    companion object {
        /**
         * Null or unknown codes, such as 7, give STANDARD rather than an error.
         */
        fun getByCodeOrStandard(code: Int?): LabelItemOrientation {
            return (
                values()
                    .firstOrNull { it.code == code }
                ) ?: STANDARD
        }
    }
}
