/*
 * Lists when a photo is taken during recognition, each case with a fixed integer code, and
 * provides lookups by code or by name.
 */
package ru.obmenia.scales.service.main.predict

import ru.obmenia.scales.common.base.IEnum
import ru.obmenia.scales.common.base.IEnumCompanion

enum class MakePhotoType(override val code: Int) : IEnum {

    WHEN_RECOGNIZING(1),
    WHEN_RECOGNIZING_WITH_STABILIZING(2),
    WHEN_CONFIRMED(3);

    companion object : IEnumCompanion<MakePhotoType> {
        override fun getByCode(code: Int): MakePhotoType {
            // An unknown code, such as 4, throws IllegalArgumentException here, while both OrNull
            // lookups return null. Name matching is exact and case-sensitive.
            return getByCodeOrNull(code) ?: throw IllegalArgumentException("Enum ${javaClass.name} with code $code not found")
        }

        override fun getByCodeOrNull(code: Int): MakePhotoType? {
            return values().find { it.code == code }
        }

        override fun getByNameOrNull(name: String): MakePhotoType? {
            return values().find { it.name == name }
        }
    }
}
