/*
 * Room DAO for the print_label table. Inserts and updates replace rows on conflict; rows can be
 * deleted by id, by age or all at once. Reads go by id, by day range or through a raw query the
 * caller builds. The day-based queries turn the millisecond createdAt into a UTC calendar date in
 * SQLite, so they filter by whole days rather than exact instants.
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
import ru.obmenia.scales.libLabelPrintingDatabase.db.model.PrintLabel

@Dao
abstract class PrintLabelDao {

    /**
     * REPLACE removes a conflicting row and inserts the new one; the returned Long is the row id
     * of the inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(product: PrintLabel): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAll(products: List<PrintLabel>)

    @Query("DELETE FROM print_label")
    abstract suspend fun deleteAll()

    @Query("DELETE FROM print_label WHERE id = :id")
    abstract suspend fun deleteById(id: Long)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun update(product: PrintLabel)

    /**
     * Compares raw milliseconds, so it removes rows created before the exact instant of date, not
     * whole days.
     */
    @Query("DELETE FROM print_label WHERE createdAt < :date")
    abstract suspend fun deleteOlder(date: Date)

    @Query("SELECT * FROM print_label")
    abstract suspend fun getAll(): List<PrintLabel>

    @Query("SELECT * FROM print_label WHERE id = :id LIMIT 1")
    abstract suspend fun getById(id: Long): PrintLabel?

    @Query("SELECT MAX(number) FROM print_label WHERE date(createdAt / 1000, 'unixepoch') == date('now')")
    abstract suspend fun getMaxLabelNumberForToday(): Int?

    @RawQuery
    abstract suspend fun getPredictions(query: SupportSQLiteQuery): List<PrintLabel>

    /**
     * Both ends are truncated to UTC days and BETWEEN is inclusive, so from and to on the same day
     * return that whole day. For example, 1500 ms and 1999 ms both divide down to second 1 and
     * fall on the same date.
     */
    @Query("SELECT * FROM print_label WHERE date(createdAt / 1000, 'unixepoch') BETWEEN date(:from / 1000, 'unixepoch') AND date(:to / 1000, 'unixepoch') ORDER BY createdAt DESC")
    abstract suspend fun getByDates(from: Date, to: Date): List<PrintLabel>

    /**
     * Uses the same inclusive day bounds as getByDates, so the count matches the size of that
     * list.
     */
    @Query("SELECT COUNT(id) FROM print_label WHERE date(createdAt / 1000, 'unixepoch') BETWEEN date(:from / 1000, 'unixepoch') AND date(:to / 1000, 'unixepoch')")
    abstract suspend fun countOfPrintLabelsByDates(from: Date, to: Date): Int
}
