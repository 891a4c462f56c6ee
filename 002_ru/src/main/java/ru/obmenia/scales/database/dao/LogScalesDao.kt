/*
 * Room DAO for the log table, whose rows carry a type and a time. Reads are returned newest first,
 * with getLogsByType capped at 10000 rows, and deleteOlder prunes rows by time.
 */
package ru.obmenia.scales.database.dao

import androidx.room.Dao
import java.util.Date
import androidx.room.Insert
import androidx.room.Query
import ru.obmenia.scales.database.model.LogScales
import ru.obmenia.scales.database.model.enums.LogScalesType

@Dao
interface LogScalesDao {
  @Insert
  suspend fun insert(logScales: LogScales): Long

  @Query("SELECT * FROM log")
  suspend fun getAll(): List<LogScales>

  @Query("SELECT * FROM log WHERE id = :id")
  suspend fun getById(id: Int): LogScales?

  @Query("SELECT * FROM log WHERE type = :type ORDER BY time DESC LIMIT 10000")
  suspend fun getLogsByType(type: Byte): List<LogScales>

  @Query("DELETE FROM log")
  suspend fun deleteAllData()

  /**
   * The type value is written into the SQL text, so it must be a compile-time constant; with no
   * ORDER BY, SQLite decides which note comes back.
   */
  @Query("SELECT * FROM log WHERE type = ${LogScalesType.NOTE_DATA_TYPE_VALUE} LIMIT 1")
  suspend fun getFirstNote(): LogScales?

  /**
   * Logs of the given types (all types when filterByType is false) between the two dates, a null
   * date leaving that side open; newest first.
   */
  @Query(
    "SELECT * FROM log WHERE (:filterByType = 0 OR type IN (:types))" +
      " AND (:startDate IS NULL OR time >= :startDate) AND (:endDate IS NULL OR time <= :endDate) ORDER BY time DESC"
  )
  /**
   * filterByType is bound as 0 or 1, and when it is false the types list does not affect the
   * result.
   */
  suspend fun getLogsByFilter(filterByType: Boolean, types: List<LogScalesType>, startDate: Date?, endDate: Date?): List<LogScales>

  /**
   * Runs the same insert as insert, and both return the new row id.
   */
  @Insert
  suspend fun save(logScales: LogScales): Long

  /**
   * The comparison is strict, so a log stamped exactly at date is kept.
   */
  @Query("DELETE FROM log WHERE time < :date")
  suspend fun deleteOlder(date: Date)
}
