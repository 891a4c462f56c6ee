/*
 * Pairs an ItemType with an untyped, nullable child type.
 */
package ru.obmenia.scales.service.protocols.msp

import ru.obmenia.scales.database.model.enums.ItemType

data class ItemTypeForOrderParams(
    val itemType: ItemType,
    val childType: Any?,
)
