/*
 * Maps the numeric codes 1 and 2 to group-usage options, both directly and through their decimal
 * string form.
 */
package ru.obmenia.scales.service.protocols.msp

enum class UsingGroupCode(val code: Int) {
    GROUP_CODE(1),
    CREATE_DATE(2);

    val codeString: String
        get() = code.toString()

    companion object {
        fun getFrom(codeString: String): UsingGroupCode {
            return getFrom(codeString.toInt())
        }

        fun getFrom(code: Int): UsingGroupCode {
            // An unknown code throws here, and non-numeric text already throws in toInt.
            return values().find { it.code == code }!!
        }
    }
}
