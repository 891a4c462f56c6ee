/*
 * Converts between the two UsingGroupCode values and their integer or decimal-string codes.
 */
package ru.obmenia.scales.service.msp

enum class UsingGroupCode(val code: Int) {
    GROUP_CODE(1),
    CREATE_DATE(2);

    companion object {
        fun getFrom(codeString: String): UsingGroupCode {
            // A non-numeric string makes toInt throw NumberFormatException.
            return getFrom(codeString.toInt())
        }

        fun getFrom(code: Int): UsingGroupCode {
            // An unmatched code fails the non-null assertion and throws.
            return UsingGroupCode.values().firstOrNull { it.code == code }!!
        }
    }

    val codeString: String
        get() {
            return code.toString()
        }
}
