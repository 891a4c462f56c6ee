/*
 * Records printed labels and keeps per-product print counts for each day, week, month and year in
 * a Room database, all reached through LabelPrintingDatabaseHolder. addPrintLabel stores one label
 * row. confirm separately bumps the four period counters, so a label is counted only once confirm
 * is called for it. Both write inside one Room transaction. The read methods turn a Date into
 * whole-period bounds with the setMin/setMax extensions before querying. getPrintedLabelsByDates
 * rebuilds a per-day running number for each label, which the export filter then narrows.
 */
package ru.obmenia.scales.libLabelPrintingDatabase.db

import android.util.Log

import androidx.room.withTransaction

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import ru.obmenia.scales.common.extensions.setMaxDayOfMonth
import ru.obmenia.scales.common.extensions.setMaxMonth
import ru.obmenia.scales.common.extensions.setMaxTime
import ru.obmenia.scales.common.extensions.setMinDayOfMonth
import ru.obmenia.scales.common.extensions.setMinDayOfWeek
import ru.obmenia.scales.common.extensions.setMinMonth
import ru.obmenia.scales.common.extensions.setMinTime
import ru.obmenia.scales.common.models.ConfirmationSource
import ru.obmenia.scales.libLabelPrintingDatabase.LabelPrintingDatabaseHolder
import ru.obmenia.scales.libLabelPrintingDatabase.db.model.PrintLabel
import ru.obmenia.scales.libLabelPrintingDatabase.db.model.PrintedLabelsDaily
import ru.obmenia.scales.libLabelPrintingDatabase.db.model.PrintedLabelsMonthly
import ru.obmenia.scales.libLabelPrintingDatabase.db.model.PrintedLabelsWeekly
import ru.obmenia.scales.libLabelPrintingDatabase.db.model.PrintedLabelsYearly
import ru.obmenia.scales.libLabelPrintingDatabase.db.model.Product
import ru.obmenia.scales.libLabelPrintingDatabase.db.model.emum.LabelType
import ru.obmenia.scales.libLabelPrintingDatabase.dto.AggregatedPrintedLabelsStatisticDto
import ru.obmenia.scales.libLabelPrintingDatabase.dto.PrintedLabelsDto

class LabelPrintingStatisticRepository(private val databaseHolder: LabelPrintingDatabaseHolder) {

    suspend fun addPrintLabel(
        productCode: Int?,
        productName: String?,
        labelType: LabelType,
        printDate: Date,
        weightOrQuantity: Double? = null,
        printingSource: ConfirmationSource? = null,
        productType: Int? = null,
        markingCode: String? = null,
    ): Long {
        // The product insert, the next-number read and the label insert run in one transaction, so
        // they commit or roll back together. The Long returned by the label DAO's insert is what
        // addPrintLabel returns.
        return databaseHolder.getInstance().withTransaction {
            // A product row is written only when both code and name are given. Otherwise the label
            // is stored with a null productId.
            val productId = if (productCode != null && productName != null) {
                databaseHolder.getProductDao().insert(Product(code = productCode, name = productName))
            } else {
                null
            }
            databaseHolder.getPrintLabelDao().insert(
                PrintLabel(
                    printDate = printDate,
                    productId = productId,
                    number = getMaxLabelNumberForTodayPlusOne(),
                    labelType = labelType,
                    weightOrQuantity = weightOrQuantity,
                    printingSource = printingSource,
                    productType = productType,
                    markingCode = markingCode
                )
            )
        }
    }

    /**
     * No label row is written here. Only the daily, weekly, monthly and yearly counters change,
     * keyed by product, label type and the given date.
     */
    suspend fun confirm(code: Int?, labelType: LabelType, date: Date, name: String?) {
        Log.d(javaClass.simpleName, "printed label confirmed, code:$code")
        databaseHolder.getInstance().withTransaction {
            // A null code skips the product lookup, so the counters are kept under a null
            // productId.
            val productId = code?.let { findProductIdByCodeAndName(it, name) }
            // The four increments share this transaction, so a failure in any of them leaves no
            // period counter changed.
            incrementDailyPrintedLabels(productId, date, labelType)
            incrementWeeklyPrintedLabels(productId, date, labelType)
            incrementMonthlyPrintedLabels(productId, date, labelType)
            incrementYearlyPrintedLabels(productId, date, labelType)
        }
    }

    /**
     * The counter is read, then written. An existing row is copied with count + 1 and updated, so
     * a count of 4 becomes 5. When no row matches the day, the DAO's updatePerDay is called
     * instead.
     */
    private suspend fun incrementDailyPrintedLabels(productId: Long?, printDate: Date, labelType: LabelType) {
        val dailyDailyPrintedLabels = getDailyPrintedLabelsAtProductIdAndLabelTypeAndDate(productId, printDate, labelType)
        if (dailyDailyPrintedLabels == null) {
            updatePredictionStatisticAtDay(printDate, productId, labelType)
        } else {
            val newPrintedLabels = dailyDailyPrintedLabels.copy(count = dailyDailyPrintedLabels.count + 1)
            updateDailyPrintedLabels(newPrintedLabels)
        }
    }

    /**
     * Works the same way as the daily increment, using the week row found by the weekly lookup and
     * the DAO's updatePerWeek when none exists.
     */
    private suspend fun incrementWeeklyPrintedLabels(productId: Long?, printDate: Date, labelType: LabelType) {
        val dailyWeeklyPrintedLabels = getWeeklyPrintedLabelsAtProductIdAndLabelType(productId, printDate, labelType)
        if (dailyWeeklyPrintedLabels == null) {
            updatePrintedLabelsStatisticAtWeek(printDate, productId, labelType)
        } else {
            val newPrintedLabels = dailyWeeklyPrintedLabels.copy(count = dailyWeeklyPrintedLabels.count + 1)
            updateWeeklyPrintedLabels(newPrintedLabels)
        }
    }

    /**
     * Works the same way, using the month row found within the month's date range and the DAO's
     * updatePerMonth when none exists.
     */
    private suspend fun incrementMonthlyPrintedLabels(productId: Long?, printDate: Date, labelType: LabelType) {
        val dailyMonthlyPrintedLabels = getMonthlyPrintedLabelsAtProductIdAndLabelType(productId, printDate, labelType)
        if (dailyMonthlyPrintedLabels == null) {
            updatePrintedLabelsStatisticAtMonth(printDate, productId, labelType)
        } else {
            val newPrintedLabels = dailyMonthlyPrintedLabels.copy(count = dailyMonthlyPrintedLabels.count + 1)
            updateMonthlyPrintedLabels(newPrintedLabels)
        }
    }

    /**
     * Works the same way, using the year row found within the year's date range and the DAO's
     * updatePerYear when none exists.
     */
    private suspend fun incrementYearlyPrintedLabels(productId: Long?, printDate: Date, labelType: LabelType) {
        val dailyYearlyPrintedLabels = getYearlyPrintedLabelsAtProductIdAndLabelTypeAndDate(productId, printDate, labelType)
        if (dailyYearlyPrintedLabels == null) {
            updatePrintedLabelsStatisticAtYear(printDate, productId, labelType)
        } else {
            val newPrintedLabels = dailyYearlyPrintedLabels.copy(count = dailyYearlyPrintedLabels.count + 1)
            updateYearlyPrintedLabels(newPrintedLabels)
        }
    }

    suspend fun getMaxLabelNumberForTodayPlusOne(): Int {
        // With no labels yet today the DAO returns null, which is treated as 0, so the first label
        // of the day gets number 1.
        val maxLabelNumberForToday = databaseHolder.getPrintLabelDao().getMaxLabelNumberForToday() ?: 0
        return maxLabelNumberForToday + 1
    }

    /**
     * Several products may share a code. An exact name match wins; otherwise the last product the
     * DAO returns for that code is used. For example, code 10 with products A (id 3) and B (id 5)
     * and name C gives 5. No products for the code gives null.
     */
    private suspend fun findProductIdByCodeAndName(code: Int, name: String?): Long? {
        val products = databaseHolder.getProductDao().getByCode(code)
        val nameFounded = products.find { it.name == name }
        return if (nameFounded != null) nameFounded.id else products.lastOrNull()?.id
    }

    /**
     * Raw label rows are deleted against the exact given time. The counter tables below first move
     * the date to the start of its day.
     */
    suspend fun deleteOlderPrintedLabels(date: Date) { databaseHolder.getPrintLabelDao().deleteOlder(date) }
    suspend fun deleteOlderDailyPrintedLabels(date: Date) { databaseHolder.getPrintedLabelsDailyDao().deleteOlder(date.setMinTime()) }
    suspend fun deleteOlderWeeklyPrintedLabels(date: Date) { databaseHolder.getPrintedLabelsWeeklyDao().deleteOlder(date.setMinTime()) }
    suspend fun deleteOlderMonthlyPrintedLabels(date: Date) { databaseHolder.getPrintedLabelsMonthlyDao().deleteOlder(date.setMinTime()) }
    suspend fun deleteOlderYearlyPrintedLabels(date: Date) { databaseHolder.getPrintedLabelsYearlyDao().deleteOlder(date.setMinTime()) }


    /**
     * Also called by incrementDailyPrintedLabels when no row exists for the day.
     */
    suspend fun updatePredictionStatisticAtDay(date: Date, productId: Long?, labelType: LabelType) {
        return databaseHolder.getPrintedLabelsDailyDao().updatePerDay(date, productId, labelType)
    }

    suspend fun updatePrintedLabelsStatisticAtMonth(date: Date, productId: Long?, labelType: LabelType) {
        return databaseHolder.getPrintedLabelsMonthlyDao().updatePerMonth(date, productId, labelType)
    }

    suspend fun updatePrintedLabelsStatisticAtWeek(date: Date, productId: Long?, labelType: LabelType) {
        return databaseHolder.getPrintedLabelsWeeklyDao().updatePerWeek(date, productId, labelType)
    }


    suspend fun updatePrintedLabelsStatisticAtYear(date: Date, productId: Long?, labelType: LabelType) {
        return databaseHolder.getPrintedLabelsYearlyDao().updatePerYear(date, productId, labelType)
    }


    /**
     * Matches on product and start of day only, without a label type.
     */
    suspend fun getDailyPrintedLabelsAtProductId(id: Long, date: Date): PrintedLabelsDaily? {
        return databaseHolder.getPrintedLabelsDailyDao().getByProductId(id, date.setMinTime())
    }

    suspend fun getDailyPrintedLabelsAtProductIdAndLabelTypeAndDate(id: Long?, date: Date, labelType: LabelType): PrintedLabelsDaily? {
        return databaseHolder.getPrintedLabelsDailyDao().getByProductIdAndLabelTypeAndDate(id, date.setMinTime(), labelType)
    }


    suspend fun getWeeklyPrintedLabelsAtProductIdAndLabelType(id: Long?, date: Date, labelType: LabelType): PrintedLabelsWeekly? {
        // The weekly row is looked up by a single key: the start of the week at midnight. Monthly
        // and yearly rows are instead found within a from/to range.
        return databaseHolder.getPrintedLabelsWeeklyDao().getByProductIdAndDateAndLabelType(id, date.setMinTime().setMinDayOfWeek(), labelType)
    }

    suspend fun getMonthlyPrintedLabelsAtProductIdAndLabelType(id: Long?, date: Date, labelType: LabelType): PrintedLabelsMonthly? {
        // The range runs from the first day of the month at minimum time to its last day at
        // maximum time.
        return databaseHolder.getPrintedLabelsMonthlyDao().getByProductIdAndDateAndLabelType(
            date.setMinTime().setMinDayOfMonth(), date.setMaxTime().setMaxDayOfMonth(),
            id, labelType
        )
    }

    suspend fun getYearlyPrintedLabelsAtProductIdAndLabelTypeAndDate(id: Long?, date: Date, labelType: LabelType): PrintedLabelsYearly? {
        // Setting both month and day to their limits spans the whole calendar year.
        return databaseHolder.getPrintedLabelsYearlyDao().getByProductIdAndDatesAnaLabelType(
            date.setMinTime().setMinMonth().setMinDayOfMonth(),
            date.setMaxTime().setMaxMonth().setMaxDayOfMonth(),
            id, labelType
        )
    }

    /**
     * The numbers in the result are recomputed here from print order, not read from the stored
     * label number.
     */
    suspend fun getPrintedLabelsByDates(from: Date, to: Date): List<PrintedLabelsDto> {
        val list = mutableListOf<PrintedLabelsDto>()
        val numberPerDayMap = mutableMapOf<String, Int>()
        databaseHolder.getPrintLabelDao().getByDates(from, to)
            .sortedBy { it.printDate }
            .forEach {
                // The day key uses the default locale and time zone. Numbering restarts at 1 for
                // each calendar day, so two labels on one day and one on the next get 1, 2 and 1.
                val key = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(it.printDate)
                val number = numberPerDayMap[key]?.plus(1) ?: 1
                numberPerDayMap[key] = number
                // The product is loaded once per label. A label with no productId, or whose
                // product is gone, gets null name and code.
                val product = it.productId?.let { productId -> databaseHolder.getProductDao().getById(productId) }
                list.add(
                    PrintedLabelsDto(
                        name = product?.name,
                        code = product?.code,
                        labelType = it.labelType,
                        date = it.printDate,
                        number = number,
                        weightOrQuantity = it.weightOrQuantity,
                        productType = it.productType,
                        printingSource = it.printingSource,
                        markingCode =  it.markingCode
                    )
                )
            }
        return list
    }

    suspend fun getPrintedLabelsForExport(
        from: Date?,
        to: Date?,
        productCode: Int?,
        onlyMarking: Boolean = false,
        labelType: LabelType? = null
    ): List<PrintedLabelsDto> = getPrintedLabelsByDates(from?.setMinTime() ?: Date(0), to?.setMaxTime() ?: Date()).filter {
        (productCode == null || it.code == productCode) &&
                (onlyMarking.not() || !it.markingCode.isNullOrBlank()) &&
                (labelType == null || it.labelType == labelType)
    }

    suspend fun getPrintedLabelsCountByDates(from: Date, to: Date): Int {
        // Both ends are widened to whole days: from midnight of from to the end of to.
        return databaseHolder.getPrintLabelDao().countOfPrintLabelsByDates(from.setMinTime(), to.setMaxTime())
    }

    /**
     * Clears every counter table and every label before the products, so products go last, after
     * each table that holds a productId. The deletes are not wrapped in a transaction.
     */
    suspend fun clearAllProducts() {
        databaseHolder.getPrintedLabelsDailyDao().deleteAll()
        databaseHolder.getPrintedLabelsWeeklyDao().deleteAll()
        databaseHolder.getPrintedLabelsMonthlyDao().deleteAll()
        databaseHolder.getPrintedLabelsYearlyDao().deleteAll()
        databaseHolder.getPrintLabelDao().deleteAll()
        databaseHolder.getProductDao().deleteAll()
    }

    /**
     * Used by the increment methods to write the copied row with its raised count back in place.
     */
    private suspend fun updateDailyPrintedLabels(newValue: PrintedLabelsDaily) {
        databaseHolder.getPrintedLabelsDailyDao().update(newValue)
    }

    private suspend fun updateWeeklyPrintedLabels(newValue: PrintedLabelsWeekly) {
        databaseHolder.getPrintedLabelsWeeklyDao().update(newValue)
    }

    private suspend fun updateMonthlyPrintedLabels(newValue: PrintedLabelsMonthly) {
        databaseHolder.getPrintedLabelsMonthlyDao().update(newValue)
    }

    private suspend fun updateYearlyPrintedLabels(newValue: PrintedLabelsYearly) {
        databaseHolder.getPrintedLabelsYearlyDao().update(newValue)
    }

    suspend fun getPrintedLabelsWithAggregatedCounts(from: Date, to: Date): List<AggregatedPrintedLabelsStatisticDto> {
        // The aggregated rows come only from the daily counter table, over whole days from from to
        // to.
        val aggregatedPrintedLabels = databaseHolder.getPrintedLabelsDailyDao()
            .getAggregatedLabelPrintStatisticsByDates(from.setMinTime(), to.setMaxTime())
        // The result of this request is not used
        databaseHolder.getPrintedLabelsYearlyDao().getAll()
        return aggregatedPrintedLabels
    }
}
