/*
 * Lists confirmation sources with integer codes. The companion resolves a constant from its code
 * or its exact name.
 */
package ru.obmenia.scales.service.main.predict

import ru.obmenia.scales.common.base.IEnum
import ru.obmenia.scales.common.base.IEnumCompanion

enum class ConfirmationSource(override val code: Int) : IEnum {
    UNKNOWN(0),
    ACCEPTED(1),
    MANUAL(2),
    LEARNING(3),
    PROTOCOL(4);

    companion object : IEnumCompanion<ConfirmationSource> {
        /**
         * An unmatched code, such as 5, throws IllegalArgumentException; inside the companion,
         * javaClass names the companion's class.
         */
        override fun getByCode(code: Int): ConfirmationSource =
            getByCodeOrNull(code)
                ?: throw IllegalArgumentException("Enum ${javaClass.name} with code $code not found")

        /**
         * Scans the constants in order: 4 gives PROTOCOL, 7 gives null.
         */
        override fun getByCodeOrNull(code: Int): ConfirmationSource? =
            values().firstOrNull { it.code == code }

        /**
         * Matching is case-sensitive, so "manual" returns null.
         */
        override fun getByNameOrNull(name: String): ConfirmationSource? =
            values().firstOrNull { it.name == name }
    }
}
