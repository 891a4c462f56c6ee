/*
 * Room data-access object for the prediction_yearly table, which holds per-product counters
 * (weightings, top-1 to top-5 hits, processed with and without a prediction) stored under a date.
 * Plain inserts, updates and lookups by id, product and date range sit beside aggregate queries
 * that join products with the yearly rows in a range and sum their counters. updatePerYear is the
 * only hand-written method. It sums prediction_monthly rows over the year of a date, then updates
 * or inserts the yearly row for that product and year start, so monthly data must be written
 * before it is called.
 */
package ru.obmenia.scales.libPredictionDatabase.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery
import java.util.Date
import ru.obmenia.scales.common.extensions.setMaxDayOfMonth
import ru.obmenia.scales.common.extensions.setMaxMonth
import ru.obmenia.scales.common.extensions.setMaxTime
import ru.obmenia.scales.common.extensions.setMinDayOfMonth
import ru.obmenia.scales.common.extensions.setMinMonth
import ru.obmenia.scales.common.extensions.setMinTime
import ru.obmenia.scales.libPredictionDatabase.PredictionSum
import ru.obmenia.scales.libPredictionDatabase.PredictionSumWithProduct
import ru.obmenia.scales.libPredictionDatabase.db.model.PredictionYearly

@Dao
abstract class PredictionYearlyDao {

    /**
     * Room matches the row by the entity's primary key; if no stored row has that key, nothing is
     * changed.
     */
    @Update
    abstract suspend fun update(product: PredictionYearly)

    /**
     * Returns the row id of the new row; updatePerYear ignores it.
     */
    @Insert
    abstract suspend fun insert(product: PredictionYearly): Long

    @Insert
    abstract suspend fun insertAll(allPredictionYearly: List<PredictionYearly>)

    /**
     * Runs a caller-built SQL query, whose selected columns must map onto PredictionYearly.
     */
    @RawQuery
    abstract suspend fun getPredictions(query: SupportSQLiteQuery): List<PredictionYearly>

    @Query("SELECT * FROM prediction_yearly")
    abstract suspend fun getAll(): List<PredictionYearly>

    @Query("SELECT * FROM prediction_yearly WHERE id = :id")
    abstract suspend fun getById(id: Long): PredictionYearly?

    @Query(
        """
        SELECT * FROM prediction_yearly WHERE date = :date AND product_id = :productId
    """
    )
    /**
     * Matches date by equality, not by range; updatePerYear relies on this to find the year-start
     * date that its own insert branch writes.
     */
    abstract suspend fun getByDate(date: Date, productId: Long): PredictionYearly?

    @Query("SELECT * FROM prediction_yearly WHERE product_id = :id")
    abstract suspend fun getByProductId(id: Long): List<PredictionYearly>

    @Query("SELECT * FROM prediction_yearly WHERE product_id = :id AND date = :date")
    abstract suspend fun getByProductId(id: Long, date: Date): PredictionYearly?

    @Query("SELECT * FROM prediction_yearly WHERE product_id IN (:ids)")
    abstract suspend fun getByProductIds(ids: List<Long>): List<PredictionYearly>

    /**
     * BETWEEN includes both ends, so rows dated exactly from or to are returned.
     */
    @Query("SELECT * FROM prediction_yearly WHERE date BETWEEN :from AND :to AND product_id = :productId")
    abstract suspend fun getByDates(from: Date, to: Date, productId: Long): List<PredictionYearly>

    /**
     * An empty productIds list matches no row.
     */
    @Query("SELECT * FROM prediction_yearly WHERE date BETWEEN :from AND :to AND product_id IN (:productIds)")
    abstract suspend fun getByDates(from: Date, to: Date, productIds: List<Long>): List<PredictionYearly>

    /**
     * Returns the same rows as the list overload of getByDates; only the argument order differs.
     */
    @Query("SELECT * FROM prediction_yearly WHERE product_id IN (:ids) AND date BETWEEN :from AND :to")
    abstract suspend fun getByProductIdsAndDates(
        ids: List<Long>,
        from: Date,
        to: Date
    ): List<PredictionYearly>

    @Query(
    """
        SELECT * FROM prediction_yearly WHERE date BETWEEN :from AND :to
    """
    )
    /**
     * Covers every product; only the inclusive date bounds filter the rows.
     */
    abstract suspend fun getByDates(from: Date, to: Date): List<PredictionYearly>

    /**
     * The LEFT JOIN keeps every product, even one with no yearly row in the range. For such a
     * product the sums and date come back NULL, and because SQLite sorts NULL lowest, it ends up
     * last under DESC. The range is inclusive at both ends, and date is the earliest matched row's
     * date.
     */
    @Query(
        """
            SELECT
                product.id as product_id,                
                product.code as code,                
                product.name as product_name,
                MIN(p.date) as date,                
                SUM(p.weightings_count) as weightings_count,
                SUM(p.top_1_count) as top_1_count,
                SUM(p.top_2_count) as top_2_count,
                SUM(p.top_2_count) as top_2_count,
                SUM(p.top_3_count) as top_3_count,
                SUM(p.top_4_count) as top_4_count,
                SUM(p.top_5_count) as top_5_count,
                SUM(p.processed_with_prediction_count) as processed_with_prediction_count,
                SUM(p.processed_without_prediction_count) as processed_without_prediction_count
            FROM
            product
                LEFT JOIN (SELECT * FROM prediction_yearly WHERE date >= :from AND date <= :to) as p ON p.product_id = product.id   
                GROUP BY product.id
                ORDER by weightings_count DESC
    """
    )
    abstract suspend fun getAggregatedPredictionsPerDateByYearlyPredictions(
        from: Date,
        to: Date
    ): List<PredictionSumWithProduct>

    /**
     * Same aggregation, limited to products whose code equals code; several products that share a
     * code give several rows.
     */
    @Query(
        """
            SELECT
                product.id as product_id,                
                product.code as code,                
                product.name as product_name,
                MIN(p.date) as date,                
                SUM(p.weightings_count) as weightings_count,
                SUM(p.top_1_count) as top_1_count,
                SUM(p.top_2_count) as top_2_count,
                SUM(p.top_2_count) as top_2_count,
                SUM(p.top_3_count) as top_3_count,
                SUM(p.top_4_count) as top_4_count,
                SUM(p.top_5_count) as top_5_count,
                SUM(p.processed_with_prediction_count) as processed_with_prediction_count,
                SUM(p.processed_without_prediction_count) as processed_without_prediction_count
            FROM
            product
                LEFT JOIN (SELECT * FROM prediction_yearly WHERE date >= :from AND date <= :to) as p ON p.product_id = product.id   
                WHERE product.code = :code
                GROUP BY product.id
                ORDER by weightings_count DESC
    """
    )
    abstract suspend fun getAggregatedPredictionsPerDateByYearlyPredictions(
        from: Date,
        to: Date,
        code: Int
    ): List<PredictionSumWithProduct>

    /**
     * Filtered to one product id, so at most one row comes back. Null means no product has that
     * id, while a product with no yearly rows still yields a row with NULL sums.
     */
    @Query(
        """
            SELECT
                product.id as product_id,                
                product.code as code,                
                product.name as product_name,
                MIN(p.date) as date,                
                SUM(p.weightings_count) as weightings_count,
                SUM(p.top_1_count) as top_1_count,
                SUM(p.top_2_count) as top_2_count,
                SUM(p.top_2_count) as top_2_count,
                SUM(p.top_3_count) as top_3_count,
                SUM(p.top_4_count) as top_4_count,
                SUM(p.top_5_count) as top_5_count,
                SUM(p.processed_with_prediction_count) as processed_with_prediction_count,
                SUM(p.processed_without_prediction_count) as processed_without_prediction_count
            FROM
            product
                LEFT JOIN (SELECT * FROM prediction_yearly WHERE date >= :from AND date <= :to) as p ON p.product_id = product.id   
                WHERE product.id = :productId
                GROUP BY product.id
                ORDER by weightings_count DESC
    """
    )
    abstract suspend fun getAggregatedPredictionsPerDateByYearlyPredictions(
        from: Date,
        to: Date,
        productId: Long
    ): PredictionSumWithProduct?

    @Query(
        """
            SELECT MIN(date) FROM prediction_yearly WHERE product_id IN (SELECT id FROM product WHERE code = :productCode)
        """
    )
    /**
     * Earliest yearly date across all products that carry the code; null when none of them has
     * yearly rows.
     */
    abstract suspend fun getMinPredictionDate(productCode: Int): Date?

    @Query(
        """
            SELECT MIN(date) FROM prediction_yearly
        """
    )
    /**
     * Null when prediction_yearly is empty.
     */
    abstract suspend fun getMinPredictionDate(): Date?

    @Query("DELETE FROM prediction_yearly")
    abstract suspend fun deleteAll()

    /**
     * Sums prediction_monthly, not prediction_yearly, over an inclusive range for one product. The
     * aggregate has no GROUP BY, so SQLite returns one row even when nothing matches, with NULL
     * sums and date. product_id is echoed from the argument because no grouped row supplies it.
     */
    @Query(
        """
        SELECT :productId as product_id, MIN(p.date) as date,                
                SUM(p.weightings_count) as weightings_count,
                SUM(p.top_1_count) as top_1_count,
                SUM(p.top_2_count) as top_2_count,
                SUM(p.top_2_count) as top_2_count,
                SUM(p.top_3_count) as top_3_count,
                SUM(p.top_4_count) as top_4_count,
                SUM(p.top_5_count) as top_5_count,
                SUM(p.processed_with_prediction_count) as processed_with_prediction_count,
                SUM(p.processed_without_prediction_count) as processed_without_prediction_count
                FROM (SELECT * FROM prediction_monthly WHERE date BETWEEN :from AND :to AND product_id = :productId) as p
    """
    )
    internal abstract suspend fun getAggregatedPredictionsByMonthlyPredictions(
        from: Date,
        to: Date,
        productId: Long
    ): PredictionSum?

    @Query("DELETE FROM prediction_yearly WHERE id = :id")
    abstract suspend fun deleteById(id: Long)

    /**
     * Rebuilds one yearly row from monthly data and returns without writing when the monthly
     * aggregate is null. Otherwise the yearly row is overwritten with fresh sums rather than added
     * to, so calling it again for the same year and product gives the same stored values.
     */
    open suspend fun updatePerYear(date: Date, productId: Long) {
        // Start of the year of date: time, month and day are moved to their minimum, so any moment
        // in the year maps to January 1st at the minimum time. This value is also the date under
        // which the yearly row is stored.
        val from = date.setMinTime().setMinMonth().setMinDayOfMonth()
        // End of the same year, built with the month moved before the day of month is set.
        val to = date.setMaxTime().setMaxMonth().setMaxDayOfMonth()
        val predictions =
            getAggregatedPredictionsByMonthlyPredictions(from, to, productId)
                ?: return

        // Exact match on the year-start date, the same value the insert branch below stores.
        val prediction = getByDate(from, productId)
        if (prediction != null) {
            // copy keeps id, date and productId and replaces only the counters; the aggregate's
            // allCount fills weightingsCount.
            update(
                prediction.copy(
                    weightingsCount = predictions.allCount,
                    top1Count = predictions.top1Count,
                    top2Count = predictions.top2Count,
                    top3Count = predictions.top3Count,
                    top4Count = predictions.top4Count,
                    top5Count = predictions.top5Count,
                    processedWithPredictionCount = predictions.processedWithPredictionCount,
                    processedWithoutPredictionCount = predictions.processedWithoutPredictionCount
                )
            )
        } else {
            // First write for this product and year: id 0L and date set to the year start.
            insert(
                PredictionYearly(
                    id = 0L,
                    date = from,
                    productId = productId,
                    weightingsCount = predictions.allCount,
                    top1Count = predictions.top1Count,
                    top2Count = predictions.top2Count,
                    top3Count = predictions.top3Count,
                    top4Count = predictions.top4Count,
                    top5Count = predictions.top5Count,
                    processedWithPredictionCount = predictions.processedWithPredictionCount,
                    processedWithoutPredictionCount = predictions.processedWithoutPredictionCount
                )
            )
        }
    }

    /**
     * Strictly earlier than date; rows dated exactly date are kept.
     */
    @Query("DELETE FROM prediction_yearly WHERE date < :date")
    abstract suspend fun deleteOlder(date: Date)

}
