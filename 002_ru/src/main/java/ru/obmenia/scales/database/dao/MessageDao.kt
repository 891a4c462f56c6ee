/*
 * Room DAO for the messages table, keyed by an _id column, which lists messages with the highest
 * _id first and can report the largest _id.
 */
package ru.obmenia.scales.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.obmenia.scales.database.model.Message

@Dao
interface MessageDao {
  /**
   * REPLACE lets a message with an existing _id overwrite the stored one.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun insert(message: Message): Long

  @Insert
  suspend fun insertAll(categories: List<Message>): List<Long>

  @Query("SELECT * FROM messages ORDER BY _id DESC")
  fun getAll(): List<Message>

  @Query("SELECT * FROM messages WHERE _id = :id")
  suspend fun getById(id: Int): Message?

  @Query("DELETE FROM messages WHERE _id = :id")
  suspend fun delete(id: Int)

  @Query("DELETE FROM messages")
  fun clearAll()

  @Query("SELECT MAX(_id) from messages")
  suspend fun getMaxId(): Int

  /**
   * Runs the same statement as clearAll.
   */
  @Query("DELETE FROM messages")
  fun deleteAll()
}
