/*
 * Defines the Room entity for the print_label table. Each row stores a product id, label type,
 * print date, product type, weight or quantity, printing source, number and marking code, and most
 * of these fields may be null. The column names are kept in companion constants so that queries
 * can use the same strings as the annotations.
 */
package ru.obmenia.scales.libLabelPrintingDatabase.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import java.util.Date

import ru.obmenia.scales.common.models.ConfirmationSource
import ru.obmenia.scales.libLabelPrintingDatabase.db.model.emum.LabelType

@Entity(
    tableName = PrintLabel.TABLE_NAME
)
/**
 * id defaults to 0, which Room treats as unset for an autoGenerate key, so SQLite assigns a new id
 * on insert. number and markingCode default to null, but the other nullable fields must be passed
 * explicitly.
 */
data class PrintLabel(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = COLUMN_ID)
    val id: Long = 0,

    @ColumnInfo(name = COLUMN_PRODUCT_ID)
    val productId: Long?,

    @ColumnInfo(name = COLUMN_LABEL_TYPE)
    val labelType: LabelType,

    @ColumnInfo(name = COLUMN_PRINT_DATE)
    val printDate: Date,

    @ColumnInfo(name = COLUMN_PRODUCT_TYPE)
    val productType: Int?,

    @ColumnInfo(name = COLUMN_WEIGHT_OR_QUANTITY)
    val weightOrQuantity: Double?,

    @ColumnInfo(name = COLUMN_PRINTING_SOURCE)
    val printingSource: ConfirmationSource?,

    @ColumnInfo(name = COLUMN_NUMBER)
    val number: Int? = null,

    @ColumnInfo(name = COLUMN_MARKING_CODE)
    val markingCode: String? = null
) {
    /**
     * These strings are the real column and table names, so changing one changes the database
     * schema.
     */
    companion object {
        const val TABLE_NAME = "print_label"
        const val COLUMN_ID = "id"
        const val COLUMN_PRODUCT_ID = "product_id"
        const val COLUMN_LABEL_TYPE = "label_type"
        const val COLUMN_PRINT_DATE = "print_date"
        const val COLUMN_PRODUCT_TYPE = "product_type"
        const val COLUMN_WEIGHT_OR_QUANTITY = "weight_or_quantity"
        const val COLUMN_PRINTING_SOURCE = "printing_source"
        const val COLUMN_NUMBER = "number"
        const val COLUMN_MARKING_CODE = "marking_code"
    }
}
