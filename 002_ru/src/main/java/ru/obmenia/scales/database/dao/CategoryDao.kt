/*
 * Room DAO that gives suspend access to the category table, where rows are read and deleted by
 * their id column and the lowest id counts as the first category.
 */
package ru.obmenia.scales.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import ru.obmenia.scales.database.model.Category

@Dao
interface CategoryDao {
  /**
   * REPLACE means a category whose key already exists overwrites that row, and the returned Long
   * is the row id of the inserted row.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun insert(category: Category): Long

  /**
   * This uses the default abort strategy, so a duplicate key makes the call fail.
   */
  @Insert
  suspend fun insertAll(categories: List<Category>): List<Long>

  @Query("SELECT * FROM category")
  suspend fun getAll(): List<Category>

  @Query("SELECT * FROM category WHERE id = :id")
  suspend fun getById(id: Int): Category?

  @Query("SELECT * FROM category ORDER BY id LIMIT 1")
  suspend fun getFirst(): Category?

  @Update
  suspend fun update(category: Category)

  @Query("DELETE FROM category WHERE id = :id")
  suspend fun delete(id: Int)

  @Query("DELETE FROM category")
  suspend fun clearAllData()
}
