package ru.obmenia.scales.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = Marking.TABLE_NAME)
data class Marking(@PrimaryKey(autoGenerate = true) @ColumnInfo(name = COLUMN_ID) val id: Long,
                   @ColumnInfo(name = COLUMN_MARKING_CODE) val markingCode: String,
                   @ColumnInfo(name = COLUMN_PRODUCT_ID) val productId: Long) {
    companion object {
        const val TABLE_NAME = "marking"

        /**
         * MarkingDao writes these names as literals in its SQL, so a rename must be made there
         * too.
         */
        const val COLUMN_ID = "id"
        const val COLUMN_MARKING_CODE = "marking_code"
        const val COLUMN_PRODUCT_ID = "product_id"
    }
}
