/*
 * Stores per-month prediction totals in PredictionsMonthly through Room, with the same inserts,
 * updates, lookups, deletions and per-date sums across products as the daily DAO. updatePerMonth
 * builds a monthly row by summing PredictionsDaily rows for one product between two bounds derived
 * from the given date. Inside one transaction it then overwrites the row keyed by the lower bound
 * or inserts one. A monthly total reflects only the daily rows present when it runs, so daily
 * totals updated later are not included until updatePerMonth runs again for that month.
 */
package ru.obmenia.scales.libPredictionDatabase.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery
import java.util.Date
import ru.obmenia.scales.common.extensions.setMaxDayOfMonth
import ru.obmenia.scales.common.extensions.setMaxTime
import ru.obmenia.scales.common.extensions.setMinDayOfMonth
import ru.obmenia.scales.common.extensions.setMinTime
import ru.obmenia.scales.libPredictionDatabase.PredictionSum
import ru.obmenia.scales.libPredictionDatabase.PredictionSumWithProduct
import ru.obmenia.scales.libPredictionDatabase.db.model.PredictionMonthly

@Dao
abstract class PredictionMonthlyDao {

    /**
     * REPLACE removes a conflicting row and inserts the new one; the returned value is the new row
     * id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(product: PredictionMonthly): Long

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun update(product: PredictionMonthly)

    /**
     * The supplied query must return PredictionsMonthly columns to map onto PredictionMonthly.
     */
    @RawQuery
    abstract suspend fun getPredictions(query: SupportSQLiteQuery): List<PredictionMonthly>

    /**
     * One row per distinct monthly date in the inclusive range, summing all products and ordered
     * by date; COALESCE replaces NULL sums with 0.
     */
    @Transaction
    @Query(
        """
        WITH allDates AS (
            SELECT DISTINCT date
            FROM PredictionsMonthly
            WHERE date BETWEEN :from AND :to
        )
        SELECT 
            allDates.date,
            COALESCE(SUM(pd.all_count), 0) as all_count,
            COALESCE(SUM(pd.top1_count), 0) as top_1_count,
            COALESCE(SUM(pd.top2_count), 0) as top_2_count,
            COALESCE(SUM(pd.top3_count), 0) as top_3_count,
            COALESCE(SUM(pd.top4_count), 0) as top_4_count,
            COALESCE(SUM(pd.top5_count), 0) as top_5_count,
            COALESCE(SUM(pd.processed_with_prediction_count), 0) as processed_with_prediction_count,
            COALESCE(SUM(pd.processed_without_prediction_count), 0) as processed_without_prediction_count
        FROM allDates
        LEFT JOIN PredictionsMonthly pd ON allDates.date = pd.date
        GROUP BY allDates.date
        ORDER BY allDates.date
    """
    )
    abstract suspend fun getAggregatedPredictionsPerDateByMonthlyPredictions(
        from: Date,
        to: Date
    ): List<PredictionSumWithProduct>

    @Transaction
    @Query(
        """
    WITH allDates AS (
            SELECT DISTINCT date
            FROM PredictionsMonthly
            WHERE date BETWEEN :from AND :to
        )
    SELECT 
        allDates.date,
        COALESCE(SUM(pd.all_count), 0) as all_count,
        COALESCE(SUM(pd.top1_count), 0) as top_1_count,
        COALESCE(SUM(pd.top2_count), 0) as top_2_count,
        COALESCE(SUM(pd.top3_count), 0) as top_3_count,
        COALESCE(SUM(pd.top4_count), 0) as top_4_count,
        COALESCE(SUM(pd.top5_count), 0) as top_5_count,
        COALESCE(SUM(pd.processed_with_prediction_count), 0) as processed_with_prediction_count,
        COALESCE(SUM(pd.processed_without_prediction_count), 0) as processed_without_prediction_count,
        products_monthly.product_code,
        products_monthly.product_title
    FROM allDates
    left join PredictionsMonthly pd on allDates.date = pd.date
    left join products_monthly on pd.product_fk = products_monthly.id
    WHERE products_monthly.product_code = :code
    GROUP BY allDates.date
    """
    )
    /**
     * Filtering on products_monthly.product_code after the left joins keeps only dates that have a
     * row for that code.
     */
    abstract suspend fun getAggregatedPredictionsPerDateByMonthlyPredictions(
        from: Date,
        to: Date,
        code: Int
    ): List<PredictionSumWithProduct>


    @Transaction
    @Query(
        """
    WITH allDates AS (
            SELECT DISTINCT date
            FROM PredictionsMonthly
            WHERE date BETWEEN :from AND :to
        )
    SELECT 
        allDates.date,
        COALESCE(SUM(pd.all_count), 0) as all_count,
        COALESCE(SUM(pd.top1_count), 0) as top_1_count,
        COALESCE(SUM(pd.top2_count), 0) as top_2_count,
        COALESCE(SUM(pd.top3_count), 0) as top_3_count,
        COALESCE(SUM(pd.top4_count), 0) as top_4_count,
        COALESCE(SUM(pd.top5_count), 0) as top_5_count,
        COALESCE(SUM(pd.processed_with_prediction_count), 0) as processed_with_prediction_count,
        COALESCE(SUM(pd.processed_without_prediction_count), 0) as processed_without_prediction_count,
        products_monthly.product_code,
        products_monthly.product_title
    FROM allDates
    left join PredictionsMonthly pd on allDates.date = pd.date
    left join products_monthly on pd.product_fk = products_monthly.id
    WHERE pd.product_fk = :productId
    GROUP BY allDates.date
    """
    )
    /**
     * Room keeps only the first row for the single result; the result is null when the product has
     * no monthly row in range.
     */
    abstract suspend fun getAggregatedPredictionsPerDateByMonthlyPredictions(
        from: Date,
        to: Date,
        productId: Long
    ): PredictionSumWithProduct?

    @Query(
        """
        select COALESCE(sum(all_count), 0) as all_count,
           COALESCE(sum(top1_count), 0) as top_1_count,
           COALESCE(sum(top2_count), 0) as top_2_count,
           COALESCE(sum(top3_count), 0) as top_3_count,
           COALESCE(sum(top4_count), 0) as top_4_count,
           COALESCE(sum(top5_count), 0) as top_5_count,
           COALESCE(sum(processed_with_prediction_count), 0) as processed_with_prediction_count,
           COALESCE(sum(processed_without_prediction_count), 0) as processed_without_prediction_count
        FROM PredictionsDaily
        where (PredictionsDaily.date BETWEEN :from AND :to) and product_fk = :productId
        """
    )
    /**
     * Reads the daily table, not the monthly one. Without GROUP BY an aggregate query always
     * returns exactly one row, so a range with no daily rows yields all zeros rather than null.
     * For example, daily all_count 40 and 25 give 65.
     */
    abstract suspend fun getAggregatedPredictionsByDailyPredictions(
        from: Date,
        to: Date,
        productId: Long
    ): PredictionSum?

    @Query(
        """
        SELECT *
        FROM PredictionsMonthly
        WHERE product_fk = :id"""
    )
    /**
     * All monthly rows of one product.
     */
    abstract suspend fun getByProductId(id: Long): List<PredictionMonthly>

    @Query(
        """
        SELECT *
        FROM PredictionsMonthly
        WHERE product_fk = :id and date = :date"""
    )
    /**
     * Needs the exact stored date, which updatePerMonth sets to lowerDate.
     */
    abstract suspend fun getByProductId(id: Long, date: Date): PredictionMonthly?

    @Query(
        """
        SELECT *
        FROM PredictionsMonthly
        WHERE product_fk IN (:ids)"""
    )
    /**
     * An empty id list matches no rows.
     */
    abstract suspend fun getByProductIds(ids: List<Long>): List<PredictionMonthly>

    @Query(
        """
        select * from PredictionsMonthly where date BETWEEN :from AND :to
        """
    )
    /**
     * Inclusive at both ends of the range.
     */
    abstract suspend fun getByDates(
        from: Date,
        to: Date
    ): List<PredictionMonthly>

    @Query(
        """
        select * from PredictionsMonthly where date BETWEEN :from AND :to and product_fk in (:productIds)
        """
    )
    abstract suspend fun getByDates(
        from: Date,
        to: Date,
        productIds: List<Long>
    ): List<PredictionMonthly>

    @Query(
        """
        select * from PredictionsMonthly where date BETWEEN :from AND :to and product_fk = :productId
        """
    )
    abstract suspend fun getByDates(
        from: Date,
        to: Date,
        productId: Long
    ): List<PredictionMonthly>

    /**
     * Only rows dated strictly before date are deleted.
     */
    @Query(
        """
        delete from PredictionsMonthly where date < :date
        """
    )
    abstract suspend fun deleteOlder(date: Date)

    @Query(
        """
        SELECT *
        FROM PredictionsMonthly
        where product_fk = :productId and date = :date
        limit 1
        """
    )
    /**
     * Used by updatePerMonth to find the row to overwrite; at most one row is returned.
     */
    abstract suspend fun getByDate(date: Date, productId: Long): PredictionMonthly?


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAll(allPredictionMonthly: List<PredictionMonthly>)

    /**
     * The subquery takes the first products_monthly id with the code; null is returned when no
     * monthly rows match.
     */
    @Query("SELECT min(date) FROM PredictionsMonthly WHERE product_fk = (select id from products_monthly where product_code = :productCode)")
    abstract suspend fun getMinPredictionDate(productCode: Int): Date?

    @Query("SELECT min(date) FROM PredictionsMonthly")
    abstract suspend fun getMinPredictionDate(): Date?

    @Query(
        """
        delete from PredictionsMonthly
        where id = :id
        """
    )
    abstract suspend fun deleteById(id: Long)

    @Query(
        """
        SELECT *
        FROM PredictionsMonthly
        where id = :id
        """
    )
    abstract suspend fun getById(id: Long): PredictionMonthly?

    @Query("""SELECT * FROM PredictionsMonthly""")
    abstract suspend fun getAll(): List<PredictionMonthly>

    @Query("delete from PredictionsMonthly")
    abstract suspend fun deleteAll()

    @Query(
        """
        SELECT *
        FROM PredictionsMonthly
        WHERE product_fk IN (:ids) and date between :from and :to"""
    )
    /**
     * Rows for any of the ids whose date lies in the inclusive range.
     */
    abstract suspend fun getByProductIdsAndDates(ids: List<Long>, from: Date, to: Date): List<PredictionMonthly>


    // Recalculates the product's monthly totals from daily totals and stores them
    @Transaction
    open suspend fun updatePerMonth(date: Date, productId: Long) {
        // lowerDate bounds the daily rows that are summed and is also the date stored on the
        // monthly row.
        val lowerDate = date.setMinTime().setMinDayOfMonth()
        val higherDate = date.setMaxTime().setMaxDayOfMonth()
        // Because the sum query always returns a row, the early return does not trigger for an
        // empty range; a zero-count monthly row is written instead.
        val aggregated = getAggregatedPredictionsByDailyPredictions(
            lowerDate,
            higherDate,
            productId
        )?: return
        val monthly = getByDate(lowerDate, productId)
        if (monthly !=null) {
            // copy keeps the row's id, date and product, so only the counts change; allCount is
            // stored as weightingsCount.
            update(monthly.copy(
                weightingsCount = aggregated.allCount,
                top1Count = aggregated.top1Count,
                top2Count = aggregated.top2Count,
                top3Count = aggregated.top3Count,
                top4Count = aggregated.top4Count,
                top5Count = aggregated.top5Count,
                processedWithPredictionCount = aggregated.processedWithPredictionCount,
                processedWithoutPredictionCount = aggregated.processedWithoutPredictionCount
            ))
        }
        else {
            // Arguments are positional and must match PredictionMonthly's constructor order, with
            // lowerDate as the month key.
            insert(
                PredictionMonthly(0L,
                    lowerDate,
                    productId,
                    aggregated.allCount,
                    aggregated.top1Count,
                    aggregated.top2Count,
                    aggregated.top3Count,
                    aggregated.top4Count,
                    aggregated.top5Count,
                    aggregated.processedWithPredictionCount,
                    aggregated.processedWithoutPredictionCount
                )
            )
        }
    }

}
