/*
 * Turns daily, monthly and yearly printed-label rows into one shape, so callers can handle
 * statistics for any period the same way; each overload copies the date, product id, label type
 * and count field by field.
 */
package ru.obmenia.scales.libLabelPrintingDatabase.dto

import java.util.Date

import ru.obmenia.scales.libLabelPrintingDatabase.db.model.PrintedLabelsDaily
import ru.obmenia.scales.libLabelPrintingDatabase.db.model.PrintedLabelsMonthly
import ru.obmenia.scales.libLabelPrintingDatabase.db.model.PrintedLabelsYearly
import ru.obmenia.scales.libLabelPrintingDatabase.db.model.emum.LabelType

/**
 * Count defaults to 0 when the DTO is built directly, and productId may be null.
 */
data class StatisticDailyPrintedLabelsDto(
    val date: Date,
    val productId: Long?,
    val labelType: LabelType,
    val count: Int = 0
) {
    /**
     * The converters are internal, so only this module can build the DTO from database rows.
     */
    companion object {
        internal fun convert(prediction: PrintedLabelsDaily) = StatisticDailyPrintedLabelsDto(
            date = prediction.date,
            productId = prediction.productId,
            labelType = prediction.labelType,
            count = prediction.count
        )

        /**
         * The monthly row's date is copied unchanged, not adjusted.
         */
        internal fun convert(prediction: PrintedLabelsMonthly) = StatisticDailyPrintedLabelsDto(
            date = prediction.date,
            productId = prediction.productId,
            labelType = prediction.labelType,
            count = prediction.count
        )

        internal fun convert(prediction: PrintedLabelsYearly) = StatisticDailyPrintedLabelsDto(
            date = prediction.date,
            productId = prediction.productId,
            labelType = prediction.labelType,
            count = prediction.count
        )
    }
}
