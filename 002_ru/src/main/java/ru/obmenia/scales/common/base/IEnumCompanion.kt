/*
 * Implementers supply nullable lookups by code and by name, and getByCode wraps the code lookup,
 * throwing IllegalArgumentException when nothing matches.
 */
package ru.obmenia.scales.common.base

interface IEnumCompanion<T : IEnum> {

    fun getByCode(code: Int): T =
        getByCodeOrNull(code) ?: throw IllegalArgumentException("Not found enum field by code $code in enum ${this.javaClass.simpleName}")

    fun getByCodeOrNull(code: Int): T?

    fun getByNameOrNull(name: String): T?
}
