package ru.obmenia.scales.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import ru.obmenia.scales.database.model.LabelImage

@Dao
interface LabelImageDao {
  /**
   * REPLACE deletes any row with the same key, then inserts this one.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun insert(labelImage: LabelImage): Long

  /**
   * Not suspend, so it blocks the calling thread; Room rejects it on the main thread by default.
   */
  @Insert
  fun insertAll(labelImages: List<LabelImage>): List<Long>

  @Query("SELECT * FROM label_image")
  suspend fun getAll(): List<LabelImage>

  @Query("SELECT * FROM label_image WHERE id = :id")
  suspend fun getById(id: Int): LabelImage?

  @Query("SELECT * FROM label_image WHERE number = :number")
  suspend fun getByNumber(number: Int): LabelImage?

  @Update
  suspend fun update(labelImage: LabelImage)

  @Query("DELETE FROM label_image WHERE id = :id")
  suspend fun delete(id: Int)
}
