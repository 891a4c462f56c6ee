/*
 * Room DAO for the global_texts table, where a text is looked up by id or by an exact textContent
 * match. getAllIds reads only the id column, not whole rows.
 */
package ru.obmenia.scales.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import ru.obmenia.scales.database.model.label.GlobalText

@Dao
interface GlobalTextDao {
  /**
   * Returns the row id that SQLite assigned to the inserted text.
   */
  @Insert
  suspend fun insert(font: GlobalText): Long

  @Insert
  suspend fun insertAll(fonts: List<GlobalText>): List<Long>

  /**
   * Update finds the row by its primary key, so a text whose key is not stored changes nothing.
   */
  @Update
  suspend fun update(fonts: GlobalText)

  @Query("DELETE FROM global_texts WHERE id = :id")
  suspend fun delete(id: Int)

  @Query("SELECT * FROM global_texts")
  suspend fun getAll(): List<GlobalText>

  @Query("SELECT * FROM global_texts WHERE id = :id")
  suspend fun getById(id: Int): GlobalText?

  @Query("SELECT * FROM global_texts WHERE textContent = :textContent")
  suspend fun getByContent(textContent: String): GlobalText?

  @Query("SELECT * FROM global_texts ORDER BY id LIMIT 1")
  suspend fun getFirst(): GlobalText?

  @Query("SELECT id FROM global_texts")
  suspend fun getAllIds(): List<Int>
}
