package ru.obmenia.scales.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import ru.obmenia.scales.database.model.Group

@Dao
interface GroupDao {
  /**
   * Default ABORT strategy: inserting a group whose id already exists throws.
   */
  @Insert
  suspend fun insert(group: Group): Long

  @Insert
  suspend fun insertAll(fonts: List<Group>): List<Long>

  @Update
  suspend fun update(fonts: Group)

  @Query("DELETE FROM `group` WHERE id = :id")
  suspend fun delete(id: Int)

  @Query("SELECT * FROM `group`")
  suspend fun getAll(): List<Group>

  /**
   * Returns null when no group has that id.
   */
  @Query("SELECT * FROM `group` WHERE id = :id")
  suspend fun getById(id: Int): Group?

  @Query("SELECT * FROM `group` ORDER BY id LIMIT 1")
  suspend fun getFirst(): Group?
}
