package ru.obmenia.scales.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.obmenia.scales.database.model.Message

@Dao
interface MessageDao {
  /**
   * REPLACE deletes any message with the same _id, then inserts this one.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun insert(message: Message): Long

  @Insert
  suspend fun insertAll(categories: List<Message>): List<Long>

  /**
   * Newest _id first; not suspend, so it blocks the calling thread.
   */
  @Query("SELECT * FROM message ORDER BY id DESC")
  fun getAll(): List<Message>

  @Query("SELECT * FROM message WHERE id = :id")
  suspend fun getById(id: Int): Message?

  @Query("DELETE FROM message WHERE id = :id")
  suspend fun delete(id: Int)

  @Query("DELETE FROM message")
  fun clearAll()

  @Query("SELECT MAX(id) from message")
  suspend fun getMaxId(): Int

  @Query("DELETE FROM message")
  fun deleteAll()
}
