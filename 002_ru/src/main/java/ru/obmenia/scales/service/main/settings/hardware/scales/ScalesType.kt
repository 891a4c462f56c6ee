/*
 * Lists the supported scales models, each with a stored numeric code and a string resource id for
 * its name; the companion finds entries by code or by constant name with a linear scan of
 * values().
 */
package ru.obmenia.scales.service.main.settings.hardware.scales

import ru.obmenia.scales.common.base.IEnum
import ru.obmenia.scales.common.base.IEnumCompanion
import ru.obmenia.scales.service.R

enum class ScalesType(override val code: Int, val resourceId: Int) : IEnum {

    M_ER(4, R.string.m_er_scale),
    POS2_M(3, R.string.pos2_m_scale),
    FAKE_ESCALE(2, R.string.fake_scale);

    companion object : IEnumCompanion<ScalesType> {

        override fun getByCode(code: Int): ScalesType {
            // Codes not in the table, such as 1 or 5, throw IllegalArgumentException here instead
            // of returning null.
            return getByCodeOrNull(code)
                ?: throw IllegalArgumentException("Enum ${ScalesType::class.java.name} with code $code not found")
        }

        override fun getByCodeOrNull(code: Int): ScalesType? {
            return values().find { it.code == code }
        }

        /**
         * Matching is exact and case-sensitive, so "M_ER" finds M_ER but "m_er" returns null.
         */
        override fun getByNameOrNull(name: String): ScalesType? {
            return values().find { it.name == name }
        }
    }
}
