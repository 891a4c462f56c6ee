/*
 * Pairs an item type with an untyped child type value.
 */
package ru.obmenia.scales.service.msp

import ru.obmenia.scales.database.model.enums.ItemType

data class ItemTypeForOrderParams(val itemType: ItemType, val childType: Any?)
