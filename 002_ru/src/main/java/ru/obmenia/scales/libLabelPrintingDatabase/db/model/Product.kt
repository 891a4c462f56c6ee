package ru.obmenia.scales.libLabelPrintingDatabase.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The code index is not unique, so codes may repeat; id defaults to 0, which Room replaces with a
 * generated key on insert.
 */
@Entity(tableName = Product.TABLE_NAME, indices = [Index(value = [Product.COLUMN_CODE], name = "index_product_code")])
data class Product(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = COLUMN_ID) val id: Long = 0,
    @ColumnInfo(name = COLUMN_CODE) val code: Int,
    @ColumnInfo(name = COLUMN_NAME) val name: String
) {
    companion object {
        const val TABLE_NAME = "product"
        const val COLUMN_ID = "id"
        const val COLUMN_CODE = "code"
        const val COLUMN_NAME = "name"
        /**
         * Alias of COLUMN_CODE, so both constants name the same column.
         */
        const val COLUMN_PRODUCT_CODE = COLUMN_CODE
    }
}
