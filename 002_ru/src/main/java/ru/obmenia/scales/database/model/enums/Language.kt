/*
 * Maps stored integer codes 0 to 10 to languages; getByCode scans all constants and throws
 * IllegalArgumentException for any code outside that range.
 */
package ru.obmenia.scales.database.model.enums

enum class Language(val code: Int) {
    RUSSIAN(0),
    ENGLISH(1),
    UKRAINIAN(2),
    AZERBAIJANI(3),
    GEORGIAN(4),
    ARMENIAN(5),
    MOLDOVAN(6),
    LATVIAN(7),
    LITHUANIAN(8),
    ESTONIAN(9),
    BELARUSIAN(10);

    companion object {
        fun getByCode(code: Int) = values().find { it.code == code }
            ?: throw IllegalArgumentException("Language with code $code not found")
    }
}
