package ru.obmenia.scales.libLabelPrintingDatabase.db.model

/**
 * id defaults to 0 when omitted; code and name must always be given.
 */
data class Product(
    val id: Long = 0,
    val code: Int,
    val name: String
) {
    companion object {
        const val TABLE_NAME = "product"
        const val COLUMN_ID = "id"
        const val COLUMN_CODE = "code"
        const val COLUMN_NAME = "name"
    }
}
