/*
 * Ties a product code and a label slot to an image number, which may be null; the companion names
 * its table and columns.
 */
package ru.obmenia.scales.database.model

data class LabelImageOverride(
    val productCode: Int,
    val slotNumber: Int,
    val imageNumber: Int?
) {
    companion object {
        const val TABLE_NAME = "label_image_override"

        const val COLUMN_PRODUCT_CODE = "product_code"
        const val COLUMN_SLOT_NUMBER = "slot_number"
        const val COLUMN_IMAGE_NUMBER = "image_number"
    }
}
