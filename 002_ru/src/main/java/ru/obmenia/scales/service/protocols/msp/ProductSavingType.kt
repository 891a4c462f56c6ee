/*
 * Maps integer codes to the two product saving modes and looks a mode up from its code.
 */
package ru.obmenia.scales.service.protocols.msp

enum class ProductSavingType(val code: Int) {
    ADDING_WITH_CLEARING(0),
    ADDING_WITHOUT_CLEARING(1);

    companion object {
        fun getByCode(code: Int): ProductSavingType {
            // Scans both constants in order, so a code other than 0 or 1 falls through to the
            // exception instead of returning null.
            for (e in values()) if (e.code == code) return e
            throw IllegalStateException("ProductDataHandlerAddingType enum does not contain an element with the specified code: $code")
        }
    }
}
