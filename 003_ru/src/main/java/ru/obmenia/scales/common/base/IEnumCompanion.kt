/*
 * Lets an enum's companion find its entries by integer code or by name, and turns a missing code
 * into an IllegalArgumentException.
 */
package ru.obmenia.scales.common.base

interface IEnumCompanion<T : IEnum> {
    fun getByCode(code: Int): T {
        return getByCodeOrNull(code)
                ?: throw IllegalArgumentException("Not found enum field by code $code in enum ${this::class.java.simpleName}")
    }


    fun getByCodeOrNull(code: Int): T?

    fun getByNameOrNull(name: String): T?
}
