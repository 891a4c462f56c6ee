/*
 * Maps integer codes to three external app kinds and back through the lookups IEnumCompanion
 * requires; each lookup scans values() in declaration order.
 */
package ru.obmenia.scales.service.external

import ru.obmenia.scales.common.base.IEnum
import ru.obmenia.scales.common.base.IEnumCompanion

enum class ExternalAidlAppType(override val code: Int) : IEnum {
    ADB(1),
    SSH(2),
    FTP(3);

    companion object : IEnumCompanion<ExternalAidlAppType> {
        override fun getByCodeOrNull(code: Int): ExternalAidlAppType? =
            values().firstOrNull { it.code == code }

        /**
         * Throws IllegalArgumentException for an unknown code, for example 4, instead of returning
         * null.
         */
        override fun getByCode(code: Int): ExternalAidlAppType =
            getByCodeOrNull(code)
                ?: throw IllegalArgumentException("enum ${ExternalAidlAppType::class.java.name} not found with code $code")

        override fun getByNameOrNull(name: String): ExternalAidlAppType? =
            values().firstOrNull { it.name == name }
    }
}
