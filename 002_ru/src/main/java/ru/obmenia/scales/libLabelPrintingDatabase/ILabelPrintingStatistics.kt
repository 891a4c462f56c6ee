/*
 * Declares the contract for recording printed labels and for reading and pruning their statistics.
 * A caller adds a label with addPrintLabel, may later confirm it, then queries over from–to date
 * ranges as raw rows, as counts, or as sums per product at daily, monthly or yearly granularity.
 * Nearly every member is a suspend function and must be called from a coroutine;
 * setDaysOfStoringOldPrintedLabelsInfo and updateDatabase are the only plain ones.
 */
package ru.obmenia.scales.libLabelPrintingDatabase

import java.util.Date

import ru.obmenia.scales.common.models.ConfirmationSource
import ru.obmenia.scales.libLabelPrintingDatabase.db.model.Product
import ru.obmenia.scales.libLabelPrintingDatabase.db.model.emum.LabelType
import ru.obmenia.scales.libLabelPrintingDatabase.dto.AggregatedPrintedLabelsStatisticDto
import ru.obmenia.scales.libLabelPrintingDatabase.dto.PrintedLabelsDto
import ru.obmenia.scales.libLabelPrintingDatabase.dto.StatisticDailyPrintedLabelsDto

interface ILabelPrintingStatistics {

    /**
     * Every argument is nullable, so implementations must cope with absent product data;
     * markingCode may be omitted and then defaults to null.
     */
    suspend fun addPrintLabel(
        productCode: Int?,
        productName: String?,
        labelType: LabelType?,
        printDate: Date?,
        weightOrQuantity: Double?,
        printingSource: ConfirmationSource?,
        productType: Int?,
        markingCode: String? = null,
    ): Long
    /**
     * Takes the same kind of nullable code, label type, date and name values that addPrintLabel
     * records.
     */
    suspend fun confirmPrintingLabel(code: Int?, labelType: LabelType?, date: Date?, name: String?)

    suspend fun getPrintedLabelsByDates(from: Date, to: Date): List<StatisticDailyPrintedLabelsDto>

    suspend fun getPrintedLabelsCountByDates(from: Date, to: Date): Int

    suspend fun getPrintedLabelsWithAggregatedCountsByDates(from: Date, to: Date): List<AggregatedPrintedLabelsStatisticDto>

    /**
     * onlyMarking defaults to false and labelType to null, so callers can pass just the date range
     * and a productCode, which may itself be null.
     */
    suspend fun getPrintedLabelsForExport(
        from: Date,
        to: Date,
        productCode: Int?,
        onlyMarking: Boolean = false,
        labelType: LabelType? = null,
    ): List<PrintedLabelsDto>

    suspend fun getMaxLabelNumberForToday(): Int

    suspend fun getPrintedLabelsAtProductCode(code: Int): List<StatisticDailyPrintedLabelsDto>
    suspend fun getDailyPrintedLabelsAtProductCode(code: Int, from: Date, to: Date): List<StatisticDailyPrintedLabelsDto>
    suspend fun getMonthlyPrintedLabelsAtProductCode(code: Int, from: Date, to: Date): List<StatisticDailyPrintedLabelsDto>
    suspend fun getYearlyPrintedLabelsAtProductCode(code: Int, from: Date, to: Date): List<StatisticDailyPrintedLabelsDto>

    suspend fun getProductById(id: Long): Product?
    suspend fun clearEmptyProducts()
    /**
     * Each deletion comes as a pair of overloads: one takes an explicit Date, the other takes no
     * arguments.
     */
    suspend fun deleteOlderPrintedLabels(date: Date)
    suspend fun deleteOlderPrintedLabels()
    suspend fun deleteOlderDailyPrintedLabels(date: Date)
    suspend fun deleteOlderDailyPrintedLabels()
    suspend fun deleteOlderWeeklyPrintedLabels(date: Date)
    suspend fun deleteOlderWeeklyPrintedLabels()
    suspend fun deleteOlderMonthlyPrintedLabels(date: Date)
    suspend fun deleteOlderMonthlyPrintedLabels()
    suspend fun deleteOlderYearlyPrintedLabels(date: Date)
    suspend fun deleteOlderYearlyPrintedLabels()

    /**
     * Each aggregation comes as a pair of overloads over the same from–to range, one of which adds
     * a code argument; all of them return PrintedLabelsSumWithProduct rows.
     */
    suspend fun getAggregatedDailyPrintedLabels(from: Date, to: Date): List<PrintedLabelsSumWithProduct>
    suspend fun getAggregatedDailyPrintedLabels(code: Int, from: Date, to: Date): List<PrintedLabelsSumWithProduct>
    suspend fun getAggregatedMonthlyPrintedLabels(from: Date, to: Date): List<PrintedLabelsSumWithProduct>
    suspend fun getAggregatedMonthlyPrintedLabels(code: Int, from: Date, to: Date): List<PrintedLabelsSumWithProduct>
    suspend fun getAggregatedYearlyPrintedLabels(from: Date, to: Date): List<PrintedLabelsSumWithProduct>
    suspend fun getAggregatedYearlyPrintedLabels(code: Int, from: Date, to: Date): List<PrintedLabelsSumWithProduct>

    suspend fun getPrintedLabelsDataForADay(from: Date, to: Date):List<PrintedLabelsDto>

    /**
     * These two are not suspend functions, so they can be called outside a coroutine.
     */
    fun setDaysOfStoringOldPrintedLabelsInfo(days: Int)
    fun updateDatabase()
}
