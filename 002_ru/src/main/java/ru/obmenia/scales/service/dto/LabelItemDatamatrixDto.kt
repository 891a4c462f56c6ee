/*
 * Describes a Data Matrix code placed on a label template, passing position, template and deletion
 * to LabelItemDto with type DATAMATRIX and keeping size, by default 20 by 20, and orientation
 * here.
 */
package ru.obmenia.scales.service.dto

import ru.obmenia.scales.bitmapprinter.LabelItemOrientation
import ru.obmenia.scales.database.model.enums.ItemType

class LabelItemDatamatrixDto(
    val idDatamatrix: Int = 0,
    idItem: Int = 0,
    idTemplate: Int = 0,
    x: Int = 0,
    y: Int = 0,
    deleted: Boolean = false,
    val height: Int = 20,
    val width: Int = 20,
    val orientation: LabelItemOrientation = LabelItemOrientation.STANDARD

) : LabelItemDto(
    idItem,
    idTemplate,
    x,
    y,
    deleted,
    ItemType.DATAMATRIX
) {


    /**
     * Returns a new instance with all fields copied, since this plain class gets no generated
     * copy.
     */
    fun copy(): LabelItemDatamatrixDto {
        return LabelItemDatamatrixDto(idDatamatrix,
            idItem,
            idTemplate,
            x,
            y,
            deleted,
            height,
            width,
            orientation)
    }


    /**
     * Adds the Data Matrix fields after the base class string.
     */
    override fun toString(): String {
        return super.toString() +
                ", idDatamatrix=" + idDatamatrix +
                ", height=" + height +
                ", width=" + width +
                ", orientation=" + orientation
    }

    companion object {
        const val deletedDefault = false
    }
}
