/*
 * Maps each supported language to its integer code and locale tag, with lookups by code, enum name
 * or locale.
 */
package ru.obmenia.scales.service.common

import ru.obmenia.scales.common.base.IEnum
import ru.obmenia.scales.common.base.IEnumCompanion

enum class ScalesLanguage(override val code: Int, val locale: String) : IEnum {

    RUS(0, "ru"),
    ENG(1, "en"),
    CNY(2, "zh"),
    KAZ(3, "kk"),
    KIR(4, "ky"),
    ARM(5, "hy"),
    UZB(6, "uz"),
    AZE(7, "az"),
    GEO(8, "ka");

    companion object : IEnumCompanion<ScalesLanguage> {
        /**
         * Unlike getByCodeOrNull, this treats an unknown code as an error; for example, code 9
         * throws.
         */
        override fun getByCode(code: Int): ScalesLanguage {
            return getByCodeOrNull(code)
                ?: throw IllegalArgumentException("enum ${ScalesLanguage::class.java.name} not found with code $code")
        }

        override fun getByCodeOrNull(code: Int): ScalesLanguage? {
            return values().find { it.code == code }
        }

        override fun getByNameOrNull(name: String): ScalesLanguage? {
            return values().find { it.name == name }
        }

        /**
         * Compares the locale tag exactly, so "kk" gives KAZ while "KK" gives null.
         */
        fun getByValueOrNull(value: String): ScalesLanguage? {
            return values().find { it.locale == value }
        }
    }
}
