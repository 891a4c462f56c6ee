/*
 * Defines three access levels, each with a numeric code and the list of levels it also grants,
 * plus lookups by code and by name.
 */
package ru.obmenia.scales.common

import ru.obmenia.scales.common.base.IEnum
import ru.obmenia.scales.common.base.IEnumCompanion

@Suppress("ClassName")
enum class RuleSetting(
    override val code: Int,
    val includeRules: List<RuleSetting>
): IEnum
{
    Admin (1,emptyList()),
    Service(2, listOf(Admin)),
    Manufacturer(3, listOf(Admin,Service));

    // Returns true when rule is this level or appears in includeRules. Inclusion does not chain,
    // so Manufacturer lists Admin and Service itself. For example, Service.hasRule(Admin) is true
    // and Admin.hasRule(Service) is false.
    fun hasRule(rule: RuleSetting): Boolean {
        return (this == rule) ||
                (rule in includeRules)
    }

    companion object : IEnumCompanion<RuleSetting> {
        override fun getByCode(code: Int): RuleSetting {
            return getByCodeOrNull(code)
                ?: throw IllegalArgumentException("Enum ${RuleSetting::class.java.name} with code $code not found")
        }

        override fun getByCodeOrNull(code: Int): RuleSetting? {
            return values().firstOrNull { it.code == code }
        }

        override fun getByNameOrNull(name: String): RuleSetting? {
            return values().firstOrNull { it.name == name}
        }
    }
}
