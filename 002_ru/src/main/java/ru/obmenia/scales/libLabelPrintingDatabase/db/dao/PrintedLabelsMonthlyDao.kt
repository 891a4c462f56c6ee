/*
 * Room data-access object for the printed_labels_monthly table. Plain queries read, insert,
 * replace and delete rows by id, product, date range and label type, and one query sums counts per
 * label type. updatePerMonth links several of them: it widens the given date into a range with the
 * month helpers and reads a summed count and an existing row for that range, product and label
 * type. It then either updates that row's count or inserts a new row dated at the range start with
 * a count of 1. A null productId is a valid key on that path and is matched with IS or a CASE, not
 * with =.
 */
package ru.obmenia.scales.libLabelPrintingDatabase.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery
import ru.obmenia.scales.common.extensions.setMaxDayOfMonth
import ru.obmenia.scales.common.extensions.setMaxTime
import ru.obmenia.scales.common.extensions.setMinDayOfMonth
import ru.obmenia.scales.common.extensions.setMinTime
import ru.obmenia.scales.libLabelPrintingDatabase.PrintedLabelsSumWithProduct
import ru.obmenia.scales.libLabelPrintingDatabase.db.model.PrintedLabelsMonthly
import ru.obmenia.scales.libLabelPrintingDatabase.db.model.emum.LabelType
import java.util.Date

/**
 * Abstract so that Room generates each annotated query, while updatePerMonth keeps its own body,
 * which the generated subclass wraps in a transaction.
 */
@Dao
abstract class PrintedLabelsMonthlyDao {

    /**
     * The caller supplies the whole SQL, so Room cannot check it at compile time, and its result
     * columns must map onto PrintedLabelsMonthly fields.
     */
    @RawQuery
    abstract suspend fun getPrintedLabels(query: SupportSQLiteQuery): List<PrintedLabelsMonthly>

    /**
     * The CASE makes a null productId match only rows whose product_id is NULL, and any other
     * value match by equality, so productId 7 keeps only rows with product_id 7. GROUP BY date,
     * product_id with LIMIT 1 returns the sum of a single date group: rows on two dates in the
     * range with counts 3 and 5 give 3 or 5, not 8, and no ORDER BY picks the group.
     */
    @Query(
        "SELECT product_id, SUM(count) AS 'count' FROM printed_labels_monthly \n" +
                "WHERE date BETWEEN :from AND :to AND label_type = :labelType \n" +
                "AND CASE\n" +
                "WHEN :productId IS NULL THEN product_id IS NULL " +
                "ELSE product_id = :productId END "+
                "GROUP BY date, product_id LIMIT 1"
    )
    abstract suspend fun getAggregatedPrintedLabelsPerDateByMonthlyPrintedLabels(
        from: Date,
        to: Date,
        productId: Long?,
        labelType: LabelType
    ): PrintedLabelsSumWithProduct?

    @Query("SELECT * FROM printed_labels_monthly")
    abstract suspend fun getAll(): List<PrintedLabelsMonthly>

    /**
     * IN with one bound value acts as equality, so this returns every row of the product across
     * all dates and label types.
     */
    @Query("SELECT * FROM printed_labels_monthly WHERE product_id IN (:id)")
    abstract suspend fun getByProductId(id: Long): List<PrintedLabelsMonthly>

    /**
     * Matches the exact stored date and ignores label type; when several rows match, Room returns
     * the first one read.
     */
    @Query("SELECT * FROM printed_labels_monthly WHERE product_id = :id AND date = :date")
    abstract suspend fun getByProductId(id: Long, date: Date): PrintedLabelsMonthly?

    @Query("SELECT * FROM printed_labels_monthly WHERE date = :date AND product_id IN (:productId)")
    abstract suspend fun getByDate(date: Date, productId: Long): PrintedLabelsMonthly?

    @Query("SELECT * FROM printed_labels_monthly WHERE product_id IN (:ids) AND date BETWEEN :from AND :to")
    abstract suspend fun getByProductIdsAndDates(ids: List<Long>, from: Date, to: Date): List<PrintedLabelsMonthly>

    /**
     * BETWEEN includes both ends, so rows dated exactly at from or at to are returned.
     */
    @Query("SELECT * FROM printed_labels_monthly WHERE date BETWEEN :from AND :to")
    abstract suspend fun getByDates(from: Date, to: Date): List<PrintedLabelsMonthly>

    @Query("SELECT * FROM printed_labels_monthly WHERE date BETWEEN :from AND :to AND product_id = :productId")
    abstract suspend fun getByDates(from: Date, to: Date, productId: Long): List<PrintedLabelsMonthly>

    /**
     * The read runs inside one transaction.
     */
    @Transaction
    @Query("SELECT * FROM printed_labels_monthly WHERE date BETWEEN :from AND :to AND product_id IN (:productIds)")
    abstract suspend fun getByDates(from: Date, to: Date, productIds: List<Long>): List<PrintedLabelsMonthly>

    /**
     * IS matches a null productId too, so labels without a product keep one row per month.
     */
    @Query("SELECT * FROM printed_labels_monthly WHERE date BETWEEN :from AND :to AND product_id IS :productId AND label_type IN (:labelType)")
    abstract suspend fun getByProductIdAndDateAndLabelType(
        from: Date,
        to: Date,
        productId: Long?,
        labelType: LabelType
    ): PrintedLabelsMonthly?

    @Query("SELECT * FROM printed_labels_monthly WHERE id = :id")
    abstract suspend fun getById(id: Long): PrintedLabelsMonthly?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(product: PrintedLabelsMonthly): Long

    /**
     * REPLACE removes any existing row that conflicts on a unique key, such as the primary key,
     * and writes the new row in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAll(allPrintedLabelsMonthly: List<PrintedLabelsMonthly>)

    /**
     * Rows are matched by primary key; when the key is absent, no row is changed.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun update(product: PrintedLabelsMonthly)

    /**
     * SUM(count) totals the count column per label type. product_id comes from one row of each
     * group.
     */
    @Query("SELECT product_id, SUM(count) as total, label_type as labelType FROM printed_labels_monthly GROUP BY label_type")
    abstract suspend fun getMonthlyTotalPrintedLabelsCountByType(): List<PrintedLabelsDailyDao.LabelTypeCount>

    @Query("SELECT * FROM printed_labels_monthly WHERE product_id IN (:ids)")
    abstract suspend fun getByProductIds(ids: List<Long>): List<PrintedLabelsMonthly>

    @Query("DELETE FROM printed_labels_monthly WHERE id = :id")
    abstract suspend fun deleteById(id: Long)

    /**
     * Removes every row, with no filter on date, product or label type.
     */
    @Query("DELETE FROM printed_labels_monthly")
    abstract suspend fun deleteAll()

    /** Удалить старше даты */
    @Query("DELETE FROM printed_labels_monthly WHERE date < :date")
    abstract suspend fun deleteOlder(date: Date)

    /**
     * Room runs the whole body in one transaction, so the read of the sum, the read of the row and
     * the write commit together or roll back together.
     */
    @Transaction
    open suspend fun updatePerMonth(date: Date, productId: Long?, labelType: LabelType) {
        // minDayDate is the lower bound of both range reads and also the date at which a newly
        // inserted row is stored.
        val minDayDate = setMinDayOfMonth(setMinTime(date))
        // maxDayDate serves only as the upper bound of the two range reads.
        val maxDayDate = setMaxDayOfMonth(setMaxTime((date)))

        // Null when no row matches the range, label type and product.
        val aggregatedWeekly = getAggregatedPrintedLabelsPerDateByMonthlyPrintedLabels(
            minDayDate,
            maxDayDate,
            productId,
            labelType
        )

        // This lookup searches the whole range, unlike the exact-date weekly lookup, so the row
        // found may be dated anywhere between minDayDate and maxDayDate.
        val monthly = getByProductIdAndDateAndLabelType(minDayDate, maxDayDate, productId, labelType)

        // Update branch: the row's count is set to the summed count read from this same table. For
        // example, a single row in the range with count 4 gives a sum of 4, and 4 is written back.
        // When a row exists but the sum is null, nothing is written.
        if (monthly != null && aggregatedWeekly != null) {
            update(
                monthly.copy(
                    count = aggregatedWeekly.count
                )
            )
        } else if (monthly == null) {
            // Insert branch: it is taken whenever no row matched, whatever the sum. The new row
            // starts at count 1, and 0L is passed as its id.
            insert(
                PrintedLabelsMonthly(
                    id = 0L,
                    date = minDayDate,
                    productId = productId,
                    labelType = labelType,
                    count = 1
                )
            )
        }
    }
}
