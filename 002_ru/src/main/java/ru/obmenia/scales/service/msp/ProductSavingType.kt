/*
 * Maps integer codes to the two product-saving modes: adding with clearing first, or adding
 * without clearing.
 */
package ru.obmenia.scales.service.msp

enum class ProductSavingType(val code: Int) {
    ADDING_WITH_CLEARING(0),
    ADDING_WITHOUT_CLEARING(1);

    companion object {
        /**
         * An unknown code throws IllegalStateException instead of returning null.
         */
        fun getByCode(code: Int): ProductSavingType {
            return ProductSavingType.values()
                .firstOrNull { it.code == code }
                ?: throw IllegalStateException("ProductDataHandlerAddingType enum does not contain an element with the specified code: $code")
        }
    }
}
