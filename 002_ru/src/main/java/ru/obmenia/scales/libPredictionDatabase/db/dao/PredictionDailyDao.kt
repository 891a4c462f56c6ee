/*
 * Stores per-day prediction totals in PredictionsDaily through Room and reads them back by id,
 * product, date or date range. It also sums those totals per date across products, optionally
 * filtered by product code or product id. updatePerDay is the only method that derives data:
 * inside one transaction it counts raw Predictions rows for one product over the day's range, then
 * either overwrites the daily row found by getByDate or inserts a new one. That row's date is
 * lowerDate, so exact-date lookups find it only when given that same value. The count and ratio
 * queries give quick totals per product or overall.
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
import ru.obmenia.scales.common.extensions.setMaxTime
import ru.obmenia.scales.common.extensions.setMinTime
import ru.obmenia.scales.libPredictionDatabase.PredictionSum
import ru.obmenia.scales.libPredictionDatabase.PredictionSumWithProduct
import ru.obmenia.scales.libPredictionDatabase.db.model.PredictionDaily
import ru.obmenia.scales.libPredictionDatabase.db.model.Product

/**
 * Abstract rather than an interface so that updatePerDay can combine the generated queries in one
 * transaction.
 */
@Dao
abstract class PredictionDailyDao {

    /**
     * REPLACE deletes any row that conflicts on a key before inserting, so the returned row id can
     * differ from the row that was there.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(product: PredictionDaily): Long

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun update(product: PredictionDaily)

    /**
     * The caller's query must select PredictionsDaily columns so that Room can map them to
     * PredictionDaily.
     */
    @RawQuery
    abstract suspend fun getPredictions(query: SupportSQLiteQuery): List<PredictionDaily>

    /**
     * The CTE takes every distinct date in the inclusive range and joins it back to all products'
     * rows for that date, giving one ordered row per date. For example, two products with
     * all_count 10 and 5 on one day give one row with all_count 15. COALESCE turns a NULL sum into
     * 0.
     */
    @Transaction
    @Query(
        """
        WITH allDates AS (
            SELECT DISTINCT date
            FROM PredictionsDaily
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
        LEFT JOIN PredictionsDaily pd ON allDates.date = pd.date
        GROUP BY allDates.date
        ORDER BY allDates.date
    """
    )
    abstract suspend fun getAggregatedPredictionsPerDateByDailyPredictions(
        from: Date,
        to: Date
    ): List<PredictionSumWithProduct>

    /**
     * The WHERE on products_daily.product_code drops rows whose join found no product, so only
     * dates that have a row for that code appear.
     */
    @Transaction
    @Query(
        """
    WITH allDates AS (
            SELECT DISTINCT date
            FROM PredictionsDaily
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
        products_daily.product_code,
        products_daily.product_title
    FROM allDates
    left join PredictionsDaily pd on allDates.date = pd.date
    left join products_daily on pd.product_fk = products_daily.id
    WHERE products_daily.product_code = :code
    GROUP BY allDates.date
    """
    )
    abstract suspend fun getAggregatedPredictionsPerDateByDailyPredictions(
        from: Date,
        to: Date,
        code: Int
    ): List<PredictionSumWithProduct>


    /**
     * Room maps only the first result row to the single return value; the result is null when no
     * date in range has a row for productId.
     */
    @Transaction
    @Query(
        """
    WITH allDates AS (
            SELECT DISTINCT date
            FROM PredictionsDaily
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
        products_daily.product_code,
        products_daily.product_title
    FROM allDates
    left join PredictionsDaily pd on allDates.date = pd.date
    left join products_daily on pd.product_fk = products_daily.id
    WHERE pd.product_fk = :productId
    GROUP BY allDates.date
    """
    )
    abstract suspend fun getAggregatedPredictionsPerDateByDailyPredictions(
        from: Date,
        to: Date,
        productId: Long
    ): PredictionSumWithProduct?


    @Query(
        """
        SELECT date, weight,
    COUNT(*) as all_count,
    SUM(CASE WHEN top_1 IS NOT NULL AND top_1 = weight THEN 1 ELSE 0 END) as top_1_count,
    SUM(CASE WHEN top_2 IS NOT NULL AND top_2 = weight THEN 1 ELSE 0 END) as top_2_count,
    SUM(CASE WHEN top_3 IS NOT NULL AND top_3 = weight THEN 1 ELSE 0 END) as top_3_count,
    SUM(CASE WHEN top_4 IS NOT NULL AND top_4 = weight THEN 1 ELSE 0 END) as top_4_count,
    SUM(CASE WHEN top_5 IS NOT NULL AND top_5 = weight THEN 1 ELSE 0 END) as top_5_count,
    SUM(CASE when top_1 is not null THEN 1 else 0 END) as processed_with_prediction_count,
    SUM(CASE when top_1 is null THEN 1 else 0 END) as processed_without_prediction_count
FROM Predictions
where (Predictions.date BETWEEN :from AND :to) and product_fk = :productId
group by product_fk
        """
    )
    /**
     * Counts raw Predictions rows for one product in the inclusive range. A top_n hit means the
     * nth candidate equals the recorded weight, and a row counts as processed with a prediction
     * when top_1 is set. Rows (w=5, top_1=5), (w=7, top_1=5, top_2=7) and (w=9, top_1=null) give
     * all 3, top_1 1, top_2 1, with 2 and without 1. Grouping by product_fk yields no row, and so
     * null, when nothing matches.
     */
    abstract suspend fun getAggregatedPredictionsPerDateByPredictions(
        from: Date,
        to: Date,
        productId: Long
    ): PredictionSum?


    @Transaction
    @Query("SELECT * FROM products_daily WHERE id = :id")
    abstract suspend fun getPredictionProductDataById(id: Int): Product?

    @Query(
        """
        SELECT *
        FROM PredictionsDaily
        WHERE product_fk = :id"""
    )
    /**
     * Every daily row of the product, across all dates.
     */
    abstract suspend fun getByProductId(id: Long): List<PredictionDaily>

    @Query(
        """
        SELECT *
        FROM PredictionsDaily
        WHERE product_fk = :id and date = :date"""
    )
    /**
     * Matches only an exact stored date, so pass the same normalized value that updatePerDay
     * stores.
     */
    abstract suspend fun getByProductId(id: Long, date: Date): PredictionDaily?

    @Query(
        """
        SELECT *
        FROM PredictionsDaily
        WHERE product_fk IN (:ids)"""
    )
    /**
     * Room expands the list into bind arguments; an empty list matches nothing.
     */
    abstract suspend fun getByProductIds(ids: List<Long>): List<PredictionDaily>

    @Query(
        """
        select * from PredictionsDaily where date BETWEEN :from AND :to
        """
    )
    /**
     * BETWEEN includes both from and to.
     */
    abstract suspend fun getByDates(
        from: Date,
        to: Date
    ): List<PredictionDaily>

    @Query(
        """
        select * from PredictionsDaily where date BETWEEN :from AND :to and product_fk in (:productIds)
        """
    )
    abstract suspend fun getByDates(
        from: Date,
        to: Date,
        productIds: List<Long>
    ): List<PredictionDaily>

    @Query(
        """
        select * from PredictionsDaily where date BETWEEN :from AND :to and product_fk = :productId
        """
    )
    abstract suspend fun getByDates(
        from: Date,
        to: Date,
        productId: Long
    ): List<PredictionDaily>

    /**
     * Strictly earlier than date; rows dated exactly date are kept.
     */
    @Query(
        """
        delete from PredictionsDaily where date < :date
        """
    )
    abstract suspend fun deleteOlder(date: Date)

    @Query(
        """
        SELECT *
        FROM PredictionsDaily
        where product_fk = :productId and date = :date
        limit 1
        """
    )
    /**
     * The lookup updatePerDay uses to choose between update and insert; LIMIT 1 returns at most
     * one row.
     */
    abstract suspend fun getByDate(date: Date, productId: Long): PredictionDaily?


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAll(allPredictionDaily: List<PredictionDaily>)

    /**
     * The scalar subquery uses the first products_daily id with that code; the result is null when
     * that product has no daily rows or the code is unknown.
     */
    @Query("SELECT min(date) FROM PredictionsDaily WHERE product_fk = (select id from products_daily where product_code = :productCode)")
    abstract suspend fun getMinPredictionDate(productCode: Int): Date?

    @Query("SELECT min(date) FROM PredictionsDaily")
    abstract suspend fun getMinPredictionDate(): Date?

    @Query(
        """
        delete from PredictionsDaily
        where id = :id
        """
    )
    abstract suspend fun deleteById(id: Long)

    @Query(
        """
        SELECT *
        FROM PredictionsDaily
        where id = :id
        """
    )
    abstract suspend fun getById(id: Long): PredictionDaily?

    @Query("""SELECT * FROM PredictionsDaily""")
    abstract suspend fun getAll(): List<PredictionDaily>

    @Query("delete from PredictionsDaily")
    abstract suspend fun deleteAll()

    @Query("SELECT count(*) FROM PredictionsDaily")
    abstract suspend fun testCount(): Long


    @Query(
        """
        SELECT *
        FROM PredictionsDaily
        WHERE product_fk IN (:ids) and date between :from and :to"""
    )
    /**
     * Combines the product-list filter with the inclusive date range.
     */
    abstract suspend fun getByProductIdsAndDates(ids: List<Long>, from: Date, to: Date): List<PredictionDaily>

    /**
     * Multiplying by 1.0 forces real division. Days with all_count 50 or less are ignored, so sums
     * of 60 hits over 120 weighings give 0.5.
     */
    @Query("""
    SELECT sum(top1_count) * 1.0 / sum(all_count) as string_field
    FROM PredictionsDaily
    where all_count > 50 and product_fk = :productId
    group by product_fk
""")
    abstract suspend fun testAvgTop1(productId: Long): Double

    // Recalculates the product's daily totals from raw predictions and stores them
    @Transaction
    open suspend fun updatePerDay(date: Date, productId: Long) {
        // lowerDate is both the start of the counted range and the date key of the daily row.
        val lowerDate = date.setMinTime()
        val higherDate = date.setMaxTime()
        // The query returns no row when the product has no raw predictions in range, so an
        // existing daily row is left unchanged.
        val aggregated = getAggregatedPredictionsPerDateByPredictions(
            lowerDate,
            higherDate,
            productId
        )?: return
        val daily = getByDate(lowerDate, productId)
        if (daily !=null) {
            // copy keeps id, date and product, so the update rewrites the same row; allCount maps
            // to weightingsCount.
            update(daily.copy(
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
            // The arguments are positional, so their order must follow PredictionDaily's
            // constructor: id, date, product, then the counts.
            insert(
                PredictionDaily(0L,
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


    /**
     * The same ratio as the per-product overload, taken over every product's qualifying days.
     */
    @Query("""
    SELECT sum(top1_count) * 1.0 / sum(all_count) as string_field
    FROM PredictionsDaily
    where all_count > 50
    
""")
    abstract suspend fun testAvgTop1(): Double

    @Query("""
    SELECT *
    FROM PredictionsDaily
    where product_fk = :productId
    
""")
    abstract suspend fun testProduct(productId: Long): List<PredictionDaily>

    @Query("""
    SELECT count(*)
    FROM PredictionsDaily
    where product_fk = :productId
    
""")
    /**
     * Number of daily rows stored for one product.
     */
    abstract suspend fun testCount(productId: Long): Long

}
