/*
 * Describes an image item with its image number and orientation, with the type fixed to IMAGE so
 * isStatic is false. Unlike text items, it holds its own orientation instead of taking it from
 * LabelItemTextDto.
 */
package ru.obmenia.scales.service.dto

import ru.obmenia.scales.bitmapprinter.LabelItemOrientation
import ru.obmenia.scales.database.model.enums.ItemType

class LabelItemImageDto (
    idItem: Int = 0,
    idTemplate: Int = 0,
    x: Int = 0,
    y: Int = 0,
    deleted: Boolean = false,
    val image: Int = 0,
    val orientation: LabelItemOrientation = LabelItemOrientation.STANDARD,
): LabelItemDto(
    idItem = idItem,
    idTemplate = idTemplate,
    x = x,
    y = y,
    deleted = deleted,
    itemType = ItemType.IMAGE
) {
    override fun toString(): String {
        return super.toString() + ", " +
                "image=$image, " +
                "orientation=$orientation"
    }
}
