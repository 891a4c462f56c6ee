package ru.obmenia.scales.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import ru.obmenia.scales.database.model.Font

@Dao
interface FontDao {
  /**
   * Default ABORT strategy: inserting a font whose id already exists throws.
   */
  @Insert
  suspend fun insert(font: Font): Long

  @Insert
  suspend fun insertAll(fonts: List<Font>): List<Long>

  @Update
  suspend fun update(fonts: Font)

  @Query("DELETE FROM font WHERE id = :id")
  suspend fun delete(id: Int)

  @Query("SELECT * FROM font")
  suspend fun getAll(): List<Font>

  /**
   * Returns null when no font has that id.
   */
  @Query("SELECT * FROM font WHERE id = :id")
  suspend fun getById(id: Int): Font?

  @Query("SELECT * FROM font WHERE name = :name")
  suspend fun getByName(name: String): Font?

  @Query("SELECT * FROM font ORDER BY id LIMIT 1")
  suspend fun getFirst(): Font?
}
