package ru.obmenia.scales.libLabelPrintingDatabase.db.model

import java.util.Date

import ru.obmenia.scales.libLabelPrintingDatabase.db.model.emum.LabelType

data class PrintedLabelsYearly(
    val id: Long,
    val date: Date,
    val productId: Long?,
    val labelType: LabelType,
    val count: Int = 0
) {
    /**
     * const values are inlined into callers at compile time, so a rename here needs every user
     * recompiled.
     */
    companion object {
        const val TABLE_NAME = "printed_labels_yearly"
        const val COLUMN_ID = "id"
        const val COLUMN_DATE = "date"
        const val COLUMN_PRODUCT_ID = "product_id"
        const val COLUMN_COUNT = "count"
    }
}
