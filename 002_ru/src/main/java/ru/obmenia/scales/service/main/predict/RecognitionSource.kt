/*
 * Three recognition sources with fixed integer codes, looked up by code or by name through the
 * companion.
 */
package ru.obmenia.scales.service.main.predict

import ru.obmenia.scales.common.base.IEnum
import ru.obmenia.scales.common.base.IEnumCompanion

enum class RecognitionSource(override val code: Int) : IEnum {
    LEARNING(1),
    WEIGHING(2),
    PROTOCOL(3);

    companion object : IEnumCompanion<RecognitionSource> {
        /**
         * Throws IllegalArgumentException for an unknown code; getByCodeOrNull returns null
         * instead.
         */
        override fun getByCode(code: Int) =
            getByCodeOrNull(code)
                ?: throw IllegalArgumentException("Enum ${javaClass.name} with code $code not found")

        override fun getByCodeOrNull(code: Int) =
            values().firstOrNull { it.code == code }

        override fun getByNameOrNull(name: String): RecognitionSource? {
            // Matches the exact, case-sensitive constant name.
            return values().find { it.name == name}
        }
    }
}
