/*
 * Lists ways of interacting with data, each tied to a stored code and a display string resource;
 * both lookups fall back to NATIVE_LIB instead of failing.
 */
package ru.obmenia.scales.database.model.enums

import androidx.annotation.StringRes
import ru.obmenia.scales.database.R

enum class InteractionWithDataType(val code: Int, @StringRes val resourceId: Int) {
    DEFAULT(0, R.string.default_interaction_with_data),
    NATIVE_LIB(1, R.string.native_lib_interaction_with_data),
    NATIVE_SERVICE(2, R.string.native_service_interaction_with_data);

    companion object {
        /**
         * The name match is exact and case-sensitive, so "default" yields NATIVE_LIB.
         */
        fun getByName(name: String): InteractionWithDataType =
            values().firstOrNull { it.name == name } ?: NATIVE_LIB

        fun getByCode(code: Int): InteractionWithDataType =
            values().firstOrNull { it.code == code } ?: NATIVE_LIB
    }
}
