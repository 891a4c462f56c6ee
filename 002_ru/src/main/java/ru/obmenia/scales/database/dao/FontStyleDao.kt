/*
 * Room DAO for font_style rows, which carry a font column so that all styles of one font can be
 * listed by that font's id.
 */
package ru.obmenia.scales.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import ru.obmenia.scales.database.model.FontStyle

@Dao
interface FontStyleDao {
  @Insert
  suspend fun insert(font: FontStyle): Long

  /**
   * A plain insert aborts on a duplicate key, and the row ids come back in the same order as the
   * list.
   */
  @Insert
  suspend fun insertAll(fonts: List<FontStyle>): List<Long>

  @Update
  suspend fun update(fonts: FontStyle)

  /**
   * An unknown id deletes nothing.
   */
  @Query("DELETE FROM font_style WHERE id = :id")
  suspend fun delete(id: Int)

  @Query("SELECT * FROM font_style")
  suspend fun getAll(): List<FontStyle>

  /**
   * Returns null when no style has that id.
   */
  @Query("SELECT * FROM font_style WHERE id = :id")
  suspend fun getById(id: Int): FontStyle?

  @Query("SELECT * FROM font_style ORDER BY id LIMIT 1")
  suspend fun getFirst(): FontStyle?

  @Query("SELECT * FROM font_style WHERE font = :fontId")
  suspend fun getByFontId(fontId: Int): List<FontStyle>
}
