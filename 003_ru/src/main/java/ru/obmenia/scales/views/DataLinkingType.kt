/*
 * Maps stored link keys to the constants that choose when a data view refetches, falling back to
 * None for unknown keys.
 */
package ru.obmenia.scales.views

enum class DataLinkingType(val value: String) {
    None("none"),
    StandardWeight("weight"),
    IncorrectWeight("incorrect-weight"),
    FixedWeight("fixed-weight");


    companion object {
        fun getByValue(value: String): DataLinkingType {
            return getByValueNull(value) ?: None
        }

        /**
         * Matches value exactly, case included, and returns null when no constant matches.
         */
        fun getByValueNull(value: String): DataLinkingType? {
            return values().firstOrNull { it.value == value }
        }

        fun getByNameOrNull(name: String): DataLinkingType? {
            return values().firstOrNull { it.name == name }
        }
    }
}
