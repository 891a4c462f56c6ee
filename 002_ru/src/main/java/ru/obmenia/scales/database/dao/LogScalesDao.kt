package ru.obmenia.scales.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import ru.obmenia.scales.database.model.LogScales
import ru.obmenia.scales.database.model.enums.LogScalesType

@Dao
interface LogScalesDao {
  @Insert
  suspend fun insert(logScales: LogScales): Long

  @Query("SELECT * FROM logs_scales")
  suspend fun getAll(): List<LogScales>

  @Query("SELECT * FROM logs_scales WHERE id = :id")
  suspend fun getById(id: Int): LogScales?

  @Query("SELECT * FROM logs_scales WHERE type = :type ORDER BY date DESC LIMIT 10000")
  suspend fun getLogsByType(type: Byte): List<LogScales>

  /**
   * Removes logs of every type, not just one.
   */
  @Query("DELETE FROM logs_scales")
  suspend fun deleteAllData()

  /**
   * The type value is inlined into the SQL at compile time; with no ORDER BY, which note is
   * returned is not fixed.
   */
  @Query("SELECT * FROM logs_scales WHERE type = ${LogScalesType.NOTE_DATA_TYPE_VALUE} LIMIT 1")
  suspend fun getFirstNote(): LogScales?
}
