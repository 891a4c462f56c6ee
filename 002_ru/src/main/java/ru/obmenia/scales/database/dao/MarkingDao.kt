package ru.obmenia.scales.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import ru.obmenia.scales.database.model.Marking

@Dao
interface MarkingDao {

  /**
   * The product's marking with the lowest id; null if the product has no markings.
   */
  @Query("SELECT * FROM marking WHERE product_code = :productCode ORDER BY id ASC LIMIT 1")
  suspend fun getOne(productCode: Int): Marking?

  @Query("SELECT * FROM marking")
  fun getAll(): List<Marking>

  /**
   * Returns null when no marking has this code.
   */
  @Query("SELECT * FROM marking WHERE marking_code = :markingCode")
  suspend fun getByMarkingCode(markingCode: String): Marking?

  @Query("SELECT * FROM marking WHERE product_code = :code")
  suspend fun getByProductCode(code: Int): Marking?

  @Query("SELECT * FROM marking WHERE id = :id")
  suspend fun getById(id: Long): Marking?

  @Query("SELECT COUNT(*) FROM marking WHERE product_code = :productCode")
  fun getCount(productCode: Int): Long

  /**
   * Not suspend, so it runs on the calling thread and blocks it.
   */
  @Query("DELETE FROM marking")
  fun clearAll()

  @Query("DELETE FROM marking WHERE marking_code = :code")
  suspend fun deleteByMarkingCode(code: String)

  @Query("DELETE FROM marking WHERE id = :id")
  suspend fun deleteById(id: Long)

  @Query("DELETE FROM marking WHERE product_code = :code")
  suspend fun deleteByProductCode(code: Int)

  @Insert
  suspend fun insert(marking: Marking): Long
}
