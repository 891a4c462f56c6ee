/*
 * Declares the Room table of weekly label counters: one row per date, nullable product id and
 * label type, with a count that starts at 0.
 */
package ru.obmenia.scales.libLabelPrintingDatabase.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

import ru.obmenia.scales.libLabelPrintingDatabase.db.model.emum.LabelType

/**
 * productId may be null, so a row can count labels without a product; an id of 0 lets Room assign
 * the key.
 */
@Entity(tableName = PrintedLabelsWeekly.TABLE_NAME)
data class PrintedLabelsWeekly(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = COLUMN_ID) val id: Long,
    @ColumnInfo(name = COLUMN_DATE) val date: Date,
    @ColumnInfo(name = COLUMN_PRODUCT_ID) val productId: Long?,
    @ColumnInfo(name = COLUMN_LABEL_TYPE) val labelType: LabelType,
    @ColumnInfo(name = COLUMN_COUNT) val count: Int = 0
) {
    companion object {
        const val TABLE_NAME = "printed_labels_weekly"
        const val COLUMN_ID = "id"
        const val COLUMN_DATE = "date"
        const val COLUMN_PRODUCT_ID = "product_id"
        const val COLUMN_COUNT = "count"
        const val COLUMN_LABEL_TYPE = "label_type"
    }
}
