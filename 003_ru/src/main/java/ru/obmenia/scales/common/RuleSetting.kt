/*
 * Access roles with numeric codes, where each role lists the other roles it includes.
 */
package ru.obmenia.scales.common

import ru.obmenia.scales.common.base.IEnum
import ru.obmenia.scales.common.base.IEnumCompanion

enum class RuleSetting(override val code: Int, val includeRules: List<RuleSetting>) : IEnum {
    Admin(1, listOf()),
    Service(2, listOf(Admin)),
    Manufacturer(3, listOf(Admin, Service));

    companion object : IEnumCompanion<RuleSetting> {

        /**
         * Unlike getByCodeOrNull, an unknown code such as 4 throws IllegalArgumentException
         * instead of returning null.
         */
        override fun getByCode(code: Int): RuleSetting {
            return getByCodeOrNull(code)
                ?: throw IllegalArgumentException("Enum ${RuleSetting::class.java.name} with code $code not found")
        }

        override fun getByCodeOrNull(code: Int): RuleSetting? {
            return values().firstOrNull { it.code == code }
        }

        override fun getByNameOrNull(name: String): RuleSetting? {
            return values().firstOrNull { it.name == name }
        }
    }

    /**
     * Inclusion is not followed recursively, so each role must list every role it covers:
     * Manufacturer.hasRule(Service) is true, Service.hasRule(Manufacturer) is false.
     */
    fun hasRule(rule: RuleSetting): Boolean {
        return this == rule || includeRules.contains(rule)
    }

}
