/*
 * Links a product code to a numbered entry and a recognition type, with the names of its table and
 * columns.
 */
package ru.obmenia.scales.database.model

data class Pretrained(
    val productCode: Int,
    val number: Int,
    val recognitionType: Int
) {
    companion object {
        const val TABLE_NAME = "pretrained"
        const val COLUMN_PRODUCT_CODE = "product_code"
        const val COLUMN_PRETRAINED_NUMBER = "number"
        const val COLUMN_RECOGNITION_TYPE = "recognition_type"
    }
}
