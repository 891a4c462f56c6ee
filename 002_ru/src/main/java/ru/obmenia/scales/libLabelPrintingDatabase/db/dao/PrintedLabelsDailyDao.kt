/*
 * Room DAO for printed_labels_daily_table, whose rows keep a running count of prints per
 * printingPlace, label type and day. Most reads filter by printingPlace and by day, either by
 * comparing printingDate exactly or by truncating milliseconds to UTC calendar dates in SQLite.
 * updatePerDay is the counting write path: it turns a date into its day bounds with setMinTime and
 * setMaxTime, checks the aggregate query, then either increments the matching row or inserts a new
 * one with count 1. Reports come from sums grouped by label type and, for date ranges, by day.
 */
package ru.obmenia.scales.libLabelPrintingDatabase.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery
import java.util.Date
import ru.obmenia.scales.common.extensions.setMaxTime
import ru.obmenia.scales.common.extensions.setMinTime
import ru.obmenia.scales.libLabelPrintingDatabase.PrintedLabelsSumWithProduct
import ru.obmenia.scales.libLabelPrintingDatabase.db.model.PrintedLabelsDaily
import ru.obmenia.scales.libLabelPrintingDatabase.db.model.emum.LabelType
import ru.obmenia.scales.libLabelPrintingDatabase.dto.AggregatedPrintedLabelsStatisticDto

@Dao
abstract class PrintedLabelsDailyDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(product: PrintedLabelsDaily): Long

    @Query("DELETE FROM printed_labels_daily_table")
    abstract suspend fun deleteAll()

    @Query("DELETE FROM printed_labels_daily_table WHERE id = :id")
    abstract suspend fun deleteById(id: Long)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun update(product: PrintedLabelsDaily)

    /**
     * Compares raw milliseconds against printingDate, so it removes rows stamped before the exact
     * instant of date.
     */
    @Query("DELETE FROM printed_labels_daily_table WHERE printingDate < :date")
    abstract suspend fun deleteOlder(date: Date)

    @Query("SELECT * FROM printed_labels_daily_table")
    abstract suspend fun getAll(): List<PrintedLabelsDaily>

    /**
     * The id parameter is matched against printingPlace, not against the row id, and rows come
     * back newest first.
     */
    @Query("SELECT * FROM printed_labels_daily_table WHERE printingPlace = :id ORDER BY printingDate DESC")
    abstract suspend fun getByProductId(id: Long): List<PrintedLabelsDaily>

    @Query("SELECT * FROM printed_labels_daily_table WHERE id = :id LIMIT 1")
    abstract suspend fun getById(id: Long): PrintedLabelsDaily?

    @Query("SELECT * FROM printed_labels_daily_table WHERE printingDate = :date AND printingPlace = :id LIMIT 1")
    abstract suspend fun getByProductId(id: Long, date: Date): PrintedLabelsDaily?

    @Query("SELECT * FROM printed_labels_daily_table WHERE printingDate = :date AND printingPlace = :productId LIMIT 1")
    abstract suspend fun getByDate(
        date: Date,
        productId: Long,
    ): PrintedLabelsDaily?

    @Query("SELECT * FROM printed_labels_daily_table WHERE printingPlace IS :productId AND printingDate = :date AND labelType=:labelType LIMIT 1")
    abstract suspend fun getByProductIdAndLabelTypeAndDate(
        productId: Long?,
        date: Date,
        labelType: LabelType
    ): PrintedLabelsDaily?

    @Query("SELECT * FROM printed_labels_daily_table WHERE printingPlace in (:ids) ORDER BY printingDate DESC")
    abstract suspend fun getByProductIds(ids: List<Long>): List<PrintedLabelsDaily>

    /**
     * Combines an IN list of printingPlace values with an inclusive UTC-day range; an empty ids
     * list expands to IN () and matches no rows.
     */
    @Query("SELECT * FROM printed_labels_daily_table WHERE printingPlace in (:ids) AND date(printingDate / 1000, 'unixepoch') BETWEEN date(:from / 1000, 'unixepoch') AND date(:to / 1000, 'unixepoch') ORDER BY printingDate DESC")
    abstract suspend fun getByProductIdsAndDates(
        ids: List<Long>,
        from: Date,
        to: Date,
    ): List<PrintedLabelsDaily>

    /**
     * Overload for a single printingPlace, using the same inclusive day truncation as the other
     * getByDates variants.
     */
    @Query("SELECT * FROM printed_labels_daily_table WHERE date(printingDate / 1000, 'unixepoch') BETWEEN date(:from / 1000, 'unixepoch') AND date(:to / 1000, 'unixepoch') AND printingPlace = :productId ORDER BY printingDate DESC")
    abstract suspend fun getByDates(
        from: Date,
        to: Date,
        productId: Long,
    ): List<PrintedLabelsDaily>

    @Query("SELECT * FROM printed_labels_daily_table WHERE date(printingDate / 1000, 'unixepoch') BETWEEN date(:from / 1000, 'unixepoch') AND date(:to / 1000, 'unixepoch') AND printingPlace in (:productIds) ORDER BY printingDate DESC")
    abstract suspend fun getByDates(
        from: Date,
        to: Date,
        productIds: List<Long>,
    ): List<PrintedLabelsDaily>

    /**
     * Has no printingPlace filter: it returns every row whose UTC day falls between from and to,
     * both days included.
     */
    @Query("SELECT * FROM printed_labels_daily_table WHERE date(printingDate / 1000, 'unixepoch') BETWEEN date(:from / 1000, 'unixepoch') AND date(:to / 1000, 'unixepoch') ORDER BY printingDate DESC")
    abstract suspend fun getByDates(
        from: Date,
        to: Date
    ): List<PrintedLabelsDaily>

    /**
     * Unlike the day-truncated queries, this one compares printingDate milliseconds directly, so
     * from and to must already be the first and last instants of the day, which is what
     * updatePerDay passes. With no GROUP BY, SUM collapses all matching rows into a single result.
     */
    @Query("SELECT SUM(count) AS count, printingPlace, printingDate, labelType FROM printed_labels_daily_table WHERE printingPlace = :productId AND (printingDate BETWEEN :from AND :to) AND labelType=:labelType")
    abstract suspend fun getAggregatedPrintedLabelsPerDateByDailyPrintedLabels(
        from: Date,
        to: Date,
        productId: Long?,
        labelType: LabelType
    ): PrintedLabelsSumWithProduct?

    @Query("SELECT * FROM printed_labels_daily_table WHERE date(printingDate / 1000, 'unixepoch') BETWEEN date('2025-03-07') AND date('2025-03-08') AND  printingPlace=:productId")
    abstract suspend fun testProduct(
        productId: Long,
    ): List<PrintedLabelsDaily>?

    @Query("SELECT count(*) FROM printed_labels_daily_table WHERE printingPlace=:productId")
    abstract suspend fun testCount(productId: Long): Long

    /**
     * Counts every row in the table across all printingPlace values.
     */
    @Query("SELECT count(*) FROM printed_labels_daily_table ")
    abstract suspend fun testCount(): Long

    /**
     * Result row for getDailyTotalPrintedLabelsCountByType. Room maps columns by name, so the
     * labelType and total aliases in that query must match these properties.
     */
    data class LabelTypeCount(val labelType: LabelType, val total: Int)

    /**
     * total sums the count column per label type.
     */
    @Query("SELECT labelType, SUM(count) as total FROM printed_labels_daily_table GROUP BY labelType")
    abstract suspend fun getDailyTotalPrintedLabelsCountByType(): List<LabelTypeCount>

    /**
     * printingDate is compared with =, so date must equal the stored instant exactly, such as the
     * start-of-day value that updatePerDay writes.
     */
    @Query("SELECT * FROM printed_labels_daily_table WHERE printingDate = :date AND printingPlace = :productId AND labelType=:labelType LIMIT 1")
    abstract suspend fun getByDateAndLabelType(
        date: Date,
        productId: Long,
        labelType: LabelType,
    ): PrintedLabelsDaily?


    @Query(
        """SELECT labelType, DATE((printingDate/1000), 'unixepoch') as dateAlias, sum(count) as total 
            FROM printed_labels_daily_table
            WHERE date(printingDate / 1000, 'unixepoch') BETWEEN date(:from / 1000, 'unixepoch') AND date(:to / 1000, 'unixepoch')
            GROUP BY labelType, DATE((printingDate/1000), 'unixepoch') ORDER BY printingDate DESC"""
    )
    /**
     * Groups by label type and UTC day, giving one row per pair, with dateAlias as the day string
     * and total as the summed count. A type printed on three different days yields three rows.
     */
    abstract suspend fun getAggregatedLabelPrintStatisticsByDates(
        from: Date,
        to: Date,
    ): List<AggregatedPrintedLabelsStatisticDto>


    /**
     * Runs a SupportSQLiteQuery that the caller builds; its columns must cover the fields of
     * PrintedLabelsDaily so Room can map the rows.
     */
    @RawQuery
    abstract suspend fun getPrintedLabels(query: SupportSQLiteQuery): List<PrintedLabelsDaily>


    /**
     * This adds one print to the day's total for a product and label type, keyed by the start of
     * the day of date. It then either increments the stored row or inserts a new one.
     */
    open suspend fun updatePerDay(date: Date, productId: Long?, labelType: LabelType) {
        /**
         * from and to are the bounds of the day that contains date. from is also the key stored in
         * printingDate, so every print on that day lands in the same row.
         */
        val from = date.setMinTime()
        val to = date.setMaxTime()
        /**
         * If the aggregate query returns null, the call ends without writing anything.
         */
        val aggregatedPrinterLabels =
            getAggregatedPrintedLabelsPerDateByDailyPrintedLabels(
                from,
                to,
                productId,
                labelType
            )
                ?: return
        /**
         * Finds the row by its exact start-of-day instant; IS lets a null productId match rows
         * whose printingPlace is null.
         */
        getByProductIdAndLabelTypeAndDate(productId, from, labelType)
            ?.apply {
                // Writes a copy with count raised by one, so a row with count 4 becomes 5. apply
                // returns the existing row, which means the insert branch below is skipped.
                update(copy(count = count + 1))
            }
            ?: PrintedLabelsDaily(
                id = 0L,
                date = from,
                productId = productId,
                labelType = labelType,
                count = 1
            ).apply {
                // This branch runs for the first print of this day, label type and place, and
                // stores a new row that starts at count 1.
                insert(this)
            }
    }
}
