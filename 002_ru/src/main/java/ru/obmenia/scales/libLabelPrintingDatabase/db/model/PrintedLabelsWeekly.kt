package ru.obmenia.scales.libLabelPrintingDatabase.db.model

import java.util.Date

import ru.obmenia.scales.libLabelPrintingDatabase.db.model.emum.LabelType

/**
 * Same fields as the monthly record, in a separate table; productId may be null.
 */
data class PrintedLabelsWeekly(
    val id: Long,
    val date: Date,
    val productId: Long?,
    val labelType: LabelType,
    val count: Int = 0
) {
    companion object {
        const val TABLE_NAME = "printed_labels_weekly"
        const val COLUMN_ID = "id"
        const val COLUMN_DATE = "date"
        const val COLUMN_PRODUCT_ID = "product_id"
        const val COLUMN_COUNT = "count"
    }
}
