package ru.obmenia.scales.libLabelPrintingDatabase.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

import java.util.Date

import ru.obmenia.scales.libLabelPrintingDatabase.db.model.emum.LabelType

/**
 * At most one row per date, product and label type. SQLite treats NULLs as distinct, so rows with
 * a null productId are not deduplicated.
 */
@Entity(
    tableName = PrintedLabelsDaily.TABLE_NAME,
    indices = [
        Index(
            value = [PrintedLabelsDaily.COLUMN_DATE, PrintedLabelsDaily.COLUMN_PRODUCT_ID, "labelType"],
            unique = true
        )
    ]
)
/**
 * id has no default, so callers pass 0 to get a generated key. labelType has no ColumnInfo, so its
 * column is named after the field.
 */
data class PrintedLabelsDaily(
    @PrimaryKey(autoGenerate = true)
    val id: Long,

    @ColumnInfo(name = COLUMN_DATE)
    val date: Date,

    @ColumnInfo(name = COLUMN_PRODUCT_ID)
    val productId: Long?,

    val labelType: LabelType,

    @ColumnInfo(name = COLUMN_COUNT)
    val count: Int = 0
) {
    companion object {
        const val TABLE_NAME = "printed_labels_daily"
        const val COLUMN_ID = "id"
        const val COLUMN_DATE = "date"
        const val COLUMN_PRODUCT_ID = "product_id"
        const val COLUMN_COUNT = "count"
    }
}
