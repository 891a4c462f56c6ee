/*
 * Describes a graphic item drawn from (x, y) to (xEnd, yEnd). Its type is fixed to GRAPHIC, which
 * makes isStatic true for it.
 */
package ru.obmenia.scales.service.dto

import ru.obmenia.scales.database.model.enums.ItemType

class LabelItemGraphicDto (
    val idGraphic: Int = 0,
    idItem: Int = 0,
    idTemplate: Int = 0,
    x: Int = 0,
    y: Int = 0,
    deleted: Boolean = false,
    val xEnd: Int = 0,
    val yEnd: Int = 0
): LabelItemDto(
    idItem = idItem,
    idTemplate = idTemplate,
    x = x,
    y = y,
    deleted = deleted,
    itemType = ItemType.GRAPHIC
) {
    /**
     * Mirrors yPrintable for the end row: yEnd 20 gives 19.
     */
    val yEndPrintable: Int get() = yEnd - 1

    override fun toString(): String {
        return super.toString() + ", " +
                "idGraphic=$idGraphic, " +
                "xEnd=$xEnd, " +
                "yEnd=$yEnd"
    }
}
