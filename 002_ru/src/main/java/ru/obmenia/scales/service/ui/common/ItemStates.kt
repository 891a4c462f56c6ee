/*
 * Enum of item states, each with a numeric code, found by code or by name through the companion.
 */
package ru.obmenia.scales.service.ui.common

import ru.obmenia.scales.common.base.IEnum
import ru.obmenia.scales.common.base.IEnumCompanion

enum class ItemStates(override val code: Int) : IEnum {
    NORMAL(1),
    DISABLED(2),
    ERROR(3);
    companion object: IEnumCompanion<ItemStates> {
        /**
         * Linear search that returns null for an unknown code such as 4.
         */
        override fun getByCodeOrNull(code: Int): ItemStates? =
            values().firstOrNull { it.code == code }

        /**
         * The name must match exactly, so "normal" gives null.
         */
        override fun getByNameOrNull(name: String): ItemStates? =
            values().firstOrNull { it.name == name }
    }
}
