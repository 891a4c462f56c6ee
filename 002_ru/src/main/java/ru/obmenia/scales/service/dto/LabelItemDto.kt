/*
 * Base of the label item hierarchy: holds the ids, position, deleted flag and item type that every
 * item shares, and derives from the type whether an item is static.
 */
package ru.obmenia.scales.service.dto

import ru.obmenia.scales.database.model.enums.ItemType

sealed class LabelItemDto (
    open val idItem: Int = 0,
    open val idTemplate: Int = 0,
    open val x: Int = 0,
    open val y: Int = 0,
    open val deleted: Boolean = false,
    open val itemType: ItemType = ItemType.TEXT_SPECIAL
) {
    val yPrintable: Int get() = y - 1

    fun isStatic(): Boolean {
        return when (itemType) {
            ItemType.TEXT_GLOBAL, ItemType.BARCODE, ItemType.IMAGE, ItemType.DATAMATRIX -> false
            // Only special text decides per text type, so the item must be a
            // LabelItemSpecialTextDto or the cast throws.
            ItemType.TEXT_SPECIAL -> (this as LabelItemSpecialTextDto).textType.static
            ItemType.GRAPHIC -> true
        }
    }

    override fun toString(): String {
        return "${this::class.simpleName}: idItem=$idItem, " +
            "idTemplate=$idTemplate, " +
            "x=$x, " +
            "y=$y, " +
            "deleted=$deleted, " +
            "itemType=$itemType"
    }
}
