/*
 * Holds one numbered text message for a product code, with constants naming the product_message
 * table and its columns.
 */
package ru.obmenia.scales.database.model

data class ProductMessage(
    val productCode: Int,
    val number: Int,
    val text: String?,
    val messageId: Int?,
) {
    companion object {
        const val TABLE_NAME = "product_message"
        const val COLUMN_PRODUCT_CODE = "product_code"
        const val COLUMN_NUMBER = "number"
        const val COLUMN_TEXT = "text"
        const val COLUMN_MESSAGE_ID = "message_id"
    }
}
