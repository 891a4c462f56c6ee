/*
 * Describes a barcode placed on a label template: position, template and deletion go to
 * LabelItemDto with the type fixed as BARCODE, while size, line verification, orientation and
 * number stay here.
 */
package ru.obmenia.scales.service.dto

import ru.obmenia.scales.bitmapprinter.LabelItemOrientation
import ru.obmenia.scales.database.model.enums.ItemType

class LabelItemBarcodeDto(
    val idBarcode: Int = 0,
    idItem: Int = 0,
    idTemplate: Int = 0,
    x: Int = 0,
    y: Int = 0,
    deleted: Boolean = false,
    val height: Int = 20,
    val width: Int = 25,
    var lineVerification: Boolean = false,
    val orientation: LabelItemOrientation = LabelItemOrientation.STANDARD,
    val number: Int? = null
) : LabelItemDto(
    idItem,
    idTemplate,
    x,
    y,
    deleted,
    ItemType.BARCODE
) {

    /**
     * Builds a new instance with every field copied, since a plain class gets no generated copy;
     * lineVerification is the only var, so changing it on the copy leaves the source alone.
     */
    fun copy(): LabelItemBarcodeDto {
        return LabelItemBarcodeDto(idBarcode,
            idItem,
            idTemplate,
            x,
            y,
            deleted,
            height,
            width,
            lineVerification,
            orientation,
            number)
    }

    /**
     * Output begins with the base class string, then adds the barcode fields.
     */
    override fun toString(): String {
        return super.toString() +
                ", idBarcode=" + idBarcode +
                ", height=" + height +
                ", width=" + width +
                ", lineVerification=" + lineVerification +
                ", orientation=" + orientation +
                ", number=" + number
    }

    companion object {
        const val deletedDefault = false
        const val lineVerificationDefault = false
    }
}
