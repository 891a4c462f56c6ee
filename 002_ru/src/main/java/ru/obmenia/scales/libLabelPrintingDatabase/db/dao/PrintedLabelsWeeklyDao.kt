/*
 * Room data-access object for the printed_labels_weekly table, built like the monthly one. Raw and
 * fixed queries read rows by id, product, date or date range and label type; others insert,
 * replace, update or delete rows; and one query sums counts per label type. updatePerWeek turns
 * the given date into a week range with the week helpers and reads a summed count for that range
 * plus the row stored exactly at the range start. It then updates that row's count or inserts a
 * row at the range start with count 1. A null productId is matched with IS or a CASE throughout
 * that path.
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
import ru.obmenia.scales.common.extensions.setMaxDayOfWeek
import ru.obmenia.scales.common.extensions.setMaxTime
import ru.obmenia.scales.common.extensions.setMinDayOfWeek
import ru.obmenia.scales.common.extensions.setMinTime
import ru.obmenia.scales.libLabelPrintingDatabase.PrintedLabelsSumWithProduct
import ru.obmenia.scales.libLabelPrintingDatabase.db.model.PrintedLabelsWeekly
import ru.obmenia.scales.libLabelPrintingDatabase.db.model.emum.LabelType
import java.util.Date

/**
 * Abstract so that Room generates each annotated query, while updatePerWeek keeps its own body,
 * which the generated subclass wraps in a transaction.
 */
@Dao
abstract class PrintedLabelsWeeklyDao {

    /**
     * Room cannot check the supplied SQL at compile time, and its result columns must map onto
     * PrintedLabelsWeekly fields.
     */
    @RawQuery
    abstract suspend fun getPrintedLabels(query: SupportSQLiteQuery): List<PrintedLabelsWeekly>

    /**
     * For a null productId the CASE keeps only rows with a NULL product_id; any other value is
     * compared by equality. Rows are grouped per date and product, and LIMIT 1 keeps one group, so
     * the count is the sum for one stored date rather than the whole range; with no ORDER BY, the
     * query does not choose which date.
     */
    @Query(
        "SELECT product_id, SUM(count) AS 'count' FROM printed_labels_weekly \n" +
                "WHERE date BETWEEN :from AND :to AND label_type = :labelType \n " +
                "AND CASE\n" +
                "WHEN :productId IS NULL THEN product_id IS NULL " +
                "ELSE product_id = :productId END "+
                "GROUP BY date, product_id LIMIT 1"
    )
    /**
     * Gives null when the filters match no row; otherwise product_id and the summed count fill
     * PrintedLabelsSumWithProduct.
     */
    abstract suspend fun getAggregatedPrintedLabelsPerDateByWeeklyPrintedLabels(
        from: Date,
        to: Date,
        productId: Long?,
        labelType: LabelType
    ): PrintedLabelsSumWithProduct?

    @Query("SELECT * FROM printed_labels_weekly")
    abstract suspend fun getAll(): List<PrintedLabelsWeekly>

    /**
     * One value in IN acts as equality, so this returns every row of the product for any date and
     * label type.
     */
    @Query("SELECT * FROM printed_labels_weekly WHERE product_id IN (:id)")
    abstract suspend fun getByProductId(id: Long): List<PrintedLabelsWeekly>

    /**
     * Matches the exact stored date and ignores label type; with several matches, Room returns the
     * first row read.
     */
    @Query("SELECT * FROM printed_labels_weekly WHERE product_id = :id AND date = :date")
    abstract suspend fun getByProductId(id: Long, date: Date): PrintedLabelsWeekly?

    @Query("SELECT * FROM printed_labels_weekly WHERE date = :date AND product_id IN (:productId)")
    abstract suspend fun getByDate(date: Date, productId: Long): PrintedLabelsWeekly?

    @Query(
        "SELECT * FROM printed_labels_weekly" +
                " WHERE date = :date" +
                " AND product_id IN (:productId)" +
                " AND label_type IN (:labelType)"
    )
    /**
     * productId is a non-null Long compared with IN, so rows with a NULL product_id can never be
     * found through this method.
     */
    abstract suspend fun getByDateAndLabelType(
        date: Date,
        productId: Long,
        labelType: LabelType
    ): PrintedLabelsWeekly?

    @Query("SELECT * FROM printed_labels_weekly WHERE product_id IN (:ids) AND date BETWEEN :from AND :to")
    abstract suspend fun getByProductIdsAndDates(
        ids: List<Long>,
        from: Date,
        to: Date
    ): List<PrintedLabelsWeekly>

    /**
     * BETWEEN includes both ends, so rows dated exactly at from or at to are returned.
     */
    @Query("SELECT * FROM printed_labels_weekly WHERE date BETWEEN :from AND :to")
    abstract suspend fun getByDates(from: Date, to: Date): List<PrintedLabelsWeekly>

    /**
     * The read runs inside one transaction.
     */
    @Transaction
    @Query(
        "SELECT * FROM printed_labels_weekly" +
                " WHERE date BETWEEN :from AND :to" +
                " AND product_id IN (:productIds)"
    )
    abstract suspend fun getByDates(from: Date, to: Date, productIds: List<Long>): List<PrintedLabelsWeekly>

    @Query("SELECT * FROM printed_labels_weekly WHERE date BETWEEN :from AND :to AND product_id = :productId")
    abstract suspend fun getByDates(from: Date, to: Date, productId: Long): List<PrintedLabelsWeekly>

    /**
     * The date must equal the stored date exactly. IS matches a null productId too.
     */
    @Query(
        "SELECT * FROM printed_labels_weekly" +
                " WHERE product_id IS :productId" +
                " AND date = :date" +
                " AND label_type IN (:labelType)"
    )
    abstract suspend fun getByProductIdAndDateAndLabelType(productId: Long?, date: Date, labelType: LabelType): PrintedLabelsWeekly?

    @Query("SELECT * FROM printed_labels_weekly WHERE id = :id")
    abstract suspend fun getById(id: Long): PrintedLabelsWeekly?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(product: PrintedLabelsWeekly): Long

    /**
     * REPLACE removes any row that conflicts on a unique key, such as the primary key, before
     * writing the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAll(allPrintedLabelsWeekly: List<PrintedLabelsWeekly>)

    /**
     * Rows are matched by primary key; when the key is absent, no row is changed.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun update(product: PrintedLabelsWeekly)

    /**
     * SUM(count) totals the count column per label type. product_id comes
     * from one row of each group.
     */
    @Query("SELECT product_id, SUM(count) as total, label_type as labelType FROM printed_labels_weekly GROUP BY label_type")
    abstract suspend fun getWeeklyTotalPrintedLabelsCountByType(): List<PrintedLabelsDailyDao.LabelTypeCount>

    @Query("SELECT * FROM printed_labels_weekly WHERE product_id IN (:ids)")
    abstract suspend fun getByProductIds(ids: List<Long>): List<PrintedLabelsWeekly>

    @Query("DELETE FROM printed_labels_weekly WHERE id = :id")
    abstract suspend fun deleteById(id: Long)

    /**
     * Clears the whole table regardless of date, product or label type.
     */
    @Query("DELETE FROM printed_labels_weekly")
    abstract suspend fun deleteAll()

    /** Удалить старше даты */
    @Query("DELETE FROM printed_labels_weekly WHERE date < :date")
    abstract suspend fun deleteOlder(date: Date)

    /**
     * Both reads and the write below commit together or roll back together, because the generated
     * subclass runs this body in one transaction.
     */
    @Transaction
    open suspend fun updatePerWeek(date: Date, productId: Long?, labelType: LabelType) {
        // The range is the week of the date, from its first to its last day.
        val minDayDate = setMinDayOfWeek(setMinTime(date))
        // maxDayDate closes only the aggregation range; the row lookup below uses minDayDate
        // alone.
        val maxDayDate = setMaxDayOfWeek(setMaxTime((date)))

        // The sum covers one date group in the week. When rows exist only at minDayDate, as the
        // insert below stores them, that is one group per product and label type.
        val aggregatedWeekly = getAggregatedPrintedLabelsPerDateByWeeklyPrintedLabels(
            minDayDate,
            maxDayDate,
            productId,
            labelType
        ) //кроме количества продуктов (их берем) , берем дату и тип продукта(их - нет)а нам надо

        // The lookup uses minDayDate, the date new rows are stored at, so an existing row for
        // the period is found and updated.
        val weekly = getByProductIdAndDateAndLabelType(productId, minDayDate, labelType) //тут проверяется и дата и тип продукта

        // Update branch: count becomes the sum read above. For example, one row at count 4 gives a
        // sum of 4, and 4 is written back. If a row exists but the sum is null, no write happens.
        if (weekly != null && aggregatedWeekly != null) {
            update(
                weekly.copy(
                    count = aggregatedWeekly.count
                )
            )
        } else if (weekly == null) {
            // Insert branch: it is taken whenever the exact-date lookup found nothing, even when
            // the sum is non-null. The arguments are positional, so their order must follow the
            // PrintedLabelsWeekly constructor; the new row starts at count 1.
            insert(
                PrintedLabelsWeekly(
                    0L,
                    minDayDate,
                    productId,
                    labelType,
                    1
                )
            )
        }
    }
}
