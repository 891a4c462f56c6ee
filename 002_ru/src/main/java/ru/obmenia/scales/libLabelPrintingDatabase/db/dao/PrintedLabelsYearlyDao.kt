/*
 * Reads, writes and deletes PrintedLabelsYearly rows through Room, filtering by date range,
 * product id, label type and row id, and joins the Product table for one lookup. Every member
 * except updatePerYear is abstract and has its query generated by Room. updatePerYear chains two
 * of those lookups with an update or insert inside one transaction, so the read and the write see
 * the same state. Range filters use BETWEEN, which includes both bounds, while single-date lookups
 * need an exact match on the stored date. Totals come from SQL SUM, so they are null or missing
 * when no row matches.
 */
package ru.obmenia.scales.libLabelPrintingDatabase.db.dao

import android.provider.BaseColumns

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
import ru.obmenia.scales.common.extensions.setMaxMonth
import ru.obmenia.scales.common.extensions.setMaxTime
import ru.obmenia.scales.common.extensions.setMinDayOfMonth
import ru.obmenia.scales.common.extensions.setMinMonth
import ru.obmenia.scales.common.extensions.setMinTime
import ru.obmenia.scales.libLabelPrintingDatabase.PrintedLabelsSumWithProduct
import ru.obmenia.scales.libLabelPrintingDatabase.db.model.PrintedLabelsYearly
import ru.obmenia.scales.libLabelPrintingDatabase.db.model.Product
import ru.obmenia.scales.libLabelPrintingDatabase.db.model.emum.LabelType

/**
 * Abstract class rather than interface so updatePerYear can have a body that calls the generated
 * queries; Room supplies an implementation for every abstract member.
 */
@Dao
abstract class PrintedLabelsYearlyDao {

    /**
     * Returns every row in the table, in no guaranteed order, since the query has no ORDER BY.
     */
    @Transaction
    @Query("SELECT * FROM ${PrintedLabelsYearly.TABLE_NAME}")
    abstract suspend fun getAll(): List<PrintedLabelsYearly>

    /**
     * Both bounds are inclusive, so a row dated exactly at from or to is returned.
     */
    @Transaction
    @Query(
        "SELECT * FROM ${PrintedLabelsYearly.TABLE_NAME}" +
                " WHERE ${PrintedLabelsYearly.COLUMN_DATE} BETWEEN :from AND :to"
    )
    abstract suspend fun getByDates(from: Date, to: Date): List<PrintedLabelsYearly>

    @Query(
        "SELECT * FROM ${PrintedLabelsYearly.TABLE_NAME}" +
                " WHERE ${PrintedLabelsYearly.COLUMN_DATE} BETWEEN :from AND :to" +
                " AND ${PrintedLabelsYearly.COLUMN_PRODUCT_ID} = :productId"
    )
    /**
     * Uses = on product id, so rows stored with a null product id never match.
     */
    abstract suspend fun getByDates(from: Date, to: Date, productId: Long): List<PrintedLabelsYearly>

    @Query(
        "SELECT * FROM ${PrintedLabelsYearly.TABLE_NAME}" +
                " WHERE ${PrintedLabelsYearly.COLUMN_DATE} BETWEEN :from AND :to" +
                " AND ${PrintedLabelsYearly.COLUMN_PRODUCT_ID} IN (:productIds)"
    )
    /**
     * Room expands productIds into one bind argument per element of the list.
     */
    abstract suspend fun getByDates(from: Date, to: Date, productIds: List<Long>): List<PrintedLabelsYearly>

    @Query(
        "SELECT * FROM ${PrintedLabelsYearly.TABLE_NAME}" +
                " WHERE ${PrintedLabelsYearly.COLUMN_DATE} = :date" +
                " AND ${PrintedLabelsYearly.COLUMN_PRODUCT_ID} = :productId"
    )
    /**
     * The stored date must equal date exactly. If several label types share that date and product,
     * only the first row Room reads is returned.
     */
    abstract suspend fun getByDate(date: Date, productId: Long): PrintedLabelsYearly?

    @Query(
        "SELECT SUM(${PrintedLabelsYearly.COLUMN_COUNT}) FROM ${PrintedLabelsYearly.TABLE_NAME}" +
                " WHERE ${PrintedLabelsYearly.COLUMN_DATE} BETWEEN :from AND :to"
    )
    /**
     * SUM over zero rows is NULL in SQL, so an empty range gives null rather than 0.
     */
    abstract suspend fun getCountProductPrintedLabelsByDates(from: Date, to: Date): Int?

    @Query(
        "SELECT * FROM ${PrintedLabelsYearly.TABLE_NAME}" +
                " WHERE ${PrintedLabelsYearly.COLUMN_PRODUCT_ID} = :id"
    )
    /**
     * Returns the product's rows across all dates and label types.
     */
    abstract suspend fun getByProductId(id: Long): List<PrintedLabelsYearly>

    @Query(
        "SELECT * FROM ${PrintedLabelsYearly.TABLE_NAME}" +
                " WHERE ${PrintedLabelsYearly.COLUMN_PRODUCT_ID} = :id" +
                " AND ${PrintedLabelsYearly.COLUMN_DATE} = :date"
    )
    /**
     * Same filter as getByDate with the arguments in a different order; only the first matching
     * row is returned.
     */
    abstract suspend fun getByProductId(id: Long, date: Date): PrintedLabelsYearly?

    @Query(
        "SELECT * FROM ${PrintedLabelsYearly.TABLE_NAME}" +
                " WHERE ${PrintedLabelsYearly.COLUMN_PRODUCT_ID} IN (:ids)"
    )
    abstract suspend fun getByProductIds(ids: List<Long>): List<PrintedLabelsYearly>

    @Query(
        "SELECT * FROM ${PrintedLabelsYearly.TABLE_NAME}" +
                " WHERE ${PrintedLabelsYearly.COLUMN_PRODUCT_ID} IN (:ids)" +
                " AND ${PrintedLabelsYearly.COLUMN_DATE} BETWEEN :from AND :to"
    )
    /**
     * Keeps only rows whose product is in ids and whose date falls inside the inclusive range.
     */
    abstract suspend fun getByProductIdsAndDates(
        ids: List<Long>,
        from: Date,
        to: Date
    ): List<PrintedLabelsYearly>

    @Query(
        "SELECT * FROM ${PrintedLabelsYearly.TABLE_NAME}" +
                " WHERE ${PrintedLabelsYearly.COLUMN_ID} = :id"
    )
    /**
     * Returns null when no row has that id.
     */
    abstract suspend fun getById(id: Long): PrintedLabelsYearly?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(product: PrintedLabelsYearly): Long

    /**
     * With REPLACE, a row that clashes on the primary key or a unique index is deleted and the new
     * row is inserted, so a clash overwrites instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAll(allPrintedLabelsYearly: List<PrintedLabelsYearly>)

    /**
     * Matches by primary key. If no row has that key, nothing changes and no error is raised.
     */
    @Update
    abstract suspend fun update(product: PrintedLabelsYearly)

    @Query("DELETE FROM ${PrintedLabelsYearly.TABLE_NAME}")
    abstract suspend fun deleteAll()

    @Query(
        "DELETE FROM ${PrintedLabelsYearly.TABLE_NAME}" +
                " WHERE ${PrintedLabelsYearly.COLUMN_ID} = :id"
    )
    /**
     * Deleting an id that is not stored does nothing.
     */
    abstract suspend fun deleteById(id: Long)

    @Query(
        "DELETE FROM ${PrintedLabelsYearly.TABLE_NAME}" +
                " WHERE ${PrintedLabelsYearly.COLUMN_DATE} < :date"
    )
    /**
     * The comparison is strictly less than, so a row dated exactly at date is kept.
     */
    abstract suspend fun deleteOlder(date: Date)

    /**
     * Reads one stored row, not a sum, and uses its count as stored. The inner join drops any
     * yearly row with a null product id or no matching Product row, so a null productId always
     * yields null here. IS makes the productId test also match NULL, and Room maps only the first
     * row if several match.
     */
    @Query(
        "SELECT ${BaseColumns._ID}, ${PrintedLabelsYearly.COLUMN_DATE}, ${Product.COLUMN_NAME}, ${PrintedLabelsYearly.COLUMN_COUNT}" +
                " FROM ${PrintedLabelsYearly.TABLE_NAME}" +
                " JOIN ${Product.TABLE_NAME}" +
                " ON ${Product.TABLE_NAME}.${Product.COLUMN_ID}" +
                " = ${PrintedLabelsYearly.TABLE_NAME}.${PrintedLabelsYearly.COLUMN_PRODUCT_ID}" +
                " WHERE ${PrintedLabelsYearly.COLUMN_DATE} BETWEEN :from AND :to" +
                " AND ${PrintedLabelsYearly.COLUMN_PRODUCT_ID} IS :productId" +
                " AND ${PrintedLabelsYearly.COLUMN_LABEL_TYPE} = :labelType"
    )
    @Transaction
    abstract suspend fun getAggregatedPrintedLabelsPerDateByYearlyPrintedLabels(
        from: Date,
        to: Date,
        productId: Long?,
        labelType: LabelType
    ): PrintedLabelsSumWithProduct?

    @Query(
        value = "SELECT * FROM ${PrintedLabelsYearly.TABLE_NAME}" +
                " WHERE ${PrintedLabelsYearly.COLUMN_DATE} BETWEEN :from AND :to" +
                " AND ${PrintedLabelsYearly.COLUMN_PRODUCT_ID} IS :productId" +
                " AND ${PrintedLabelsYearly.COLUMN_LABEL_TYPE} = :labelType"
    )
    /**
     * IS lets a null productId find rows stored with a null product id, unlike the = used in other
     * lookups. Only the first matching row is returned.
     */
    abstract suspend fun getByProductIdAndDatesAnaLabelType(
        from: Date,
        to: Date,
        productId: Long?,
        labelType: LabelType
    ): PrintedLabelsYearly?

    @RawQuery
    abstract suspend fun getGetPrintedLabels(query: SupportSQLiteQuery): List<PrintedLabelsYearly>

    @Query(
        "SELECT * FROM ${PrintedLabelsYearly.TABLE_NAME}" +
                " WHERE ${PrintedLabelsYearly.COLUMN_PRODUCT_ID} = :id" +
                " AND ${PrintedLabelsYearly.COLUMN_LABEL_TYPE} = :labelType" +
                " AND ${PrintedLabelsYearly.COLUMN_DATE} = :date"
    )
    /**
     * Because product id is compared with =, this never finds rows whose product id is null.
     */
    abstract suspend fun getByProductIdAndLabelType(
        id: Long,
        date: Date,
        labelType: LabelType
    ): PrintedLabelsYearly?

    // Refreshes the yearly record for the product and label type, or creates one when none exists yet
    @Transaction
    open suspend fun updatePerYear(date: Date, productId: Long?, labelType: LabelType) {
        // Lower bound of the range, built by chaining the setMin extensions on date. Both lookups
        // below use the same range.
        val dateStart = date.setMinTime()
            .setMinMonth()
            .setMinDayOfMonth()
        // Upper bound, built by chaining the setMax extensions; BETWEEN treats it as inclusive.
        val dateEnd = date.setMaxTime()
            .setMaxMonth()
            .setMaxDayOfMonth()
        // The joined row may be missing for the year, product and type.
        val printedLabelsPerDateByYearlyPrintedLabels =
            this.getAggregatedPrintedLabelsPerDateByYearlyPrintedLabels(
                dateStart,
                dateEnd,
                productId,
                labelType
            )
        // Uses the same range and the same IS matching, so a null productId can find an existing
        // row here even though the joined lookup above cannot.
        val printedLabelsYearly = this.getByProductIdAndDatesAnaLabelType(
            dateStart,
            dateEnd,
            productId,
            labelType
        )

        // An existing yearly row keeps its id and date. Only its count is replaced by the count
        // read from the joined row, when there is one.
        if (printedLabelsYearly != null) {
            // Example: a stored count of 5 and a joined count of 8 give 8, while no joined row
            // keeps 5. copy keeps id, date, product and label type, so update finds the same
            // primary key.
            val newEntity = printedLabelsYearly.copy(
                count = printedLabelsPerDateByYearlyPrintedLabels?.count ?: printedLabelsYearly.count
            )
            // Runs inside the same transaction as both lookups, so no other write can come between
            // reading the row and replacing its count.
            this.update(newEntity)
        } else {
            // A new row starts with count 1 and stores the date passed in, not dateStart. REPLACE
            // means a clash on a unique key overwrites the clashing row.
            this.insert(
                PrintedLabelsYearly(
                    id = 0,
                    date = date,
                    productId = productId,
                    labelType = labelType,
                    count = 1
                )
            )
        }
    }

    /**
     * Totals are taken over every stored row, whatever its date. The aliases labelType and total
     * must match the field names in LabelTypeCount.
     */
    @Query(
        "SELECT ${PrintedLabelsYearly.COLUMN_LABEL_TYPE} as labelType, SUM(${PrintedLabelsYearly.COLUMN_COUNT}) as total " +
                "FROM ${PrintedLabelsYearly.TABLE_NAME} " +
                "GROUP BY ${PrintedLabelsYearly.COLUMN_LABEL_TYPE}"
    )
    /**
     * Label types with no stored rows are left out of the list, not reported with a zero total.
     */
    abstract suspend fun getYearlyTotalPrintedLabelsCountByType(): List<PrintedLabelsDailyDao.LabelTypeCount>
}
