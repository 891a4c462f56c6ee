/*
 * Maps stored code 1 to weight products and 2 to piece products; other codes throw
 * IllegalArgumentException.
 */
package ru.obmenia.scales.database.model.enums

enum class ProductType(val code: Int) {
    WEIGHT(1),
    PIECE(2);

    companion object {
        fun getByCode(code: Int) = values().find { it.code == code }
            ?: throw IllegalArgumentException("Product type with code $code not found")
    }
}
