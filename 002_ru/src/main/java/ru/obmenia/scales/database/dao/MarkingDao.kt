/*
 * Room DAO over markings, each tied to a product by productCode and carrying isUsed and isChecked
 * flags. getOne picks the next marking for a product, and getCount counts that product's unchecked
 * markings.
 */
package ru.obmenia.scales.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import ru.obmenia.scales.database.model.Marking

@Dao
interface MarkingDao {

  /**
   * The ascending sort puts isUsed 0 first, then isChecked 0, then the lowest id; for example,
   * given an unused checked row and a used unchecked row, the unused one is returned.
   */
  @Query(
    """SELECT * FROM markings 
        WHERE productCode = :productCode 
        ORDER BY isUsed ASC, isChecked ASC, id ASC
        LIMIT 1"""
  )
  suspend fun getOne(productCode: Int): Marking?

  @Query("SELECT * FROM markings")
  fun getAll(): List<Marking>

  @Query("SELECT * FROM markings WHERE markingCode = :markingCode")
  suspend fun getByMarkingCode(markingCode: String): Marking?

  @Query("SELECT * FROM markings WHERE productCode = :code")
  suspend fun getByProductCode(code: Int): Marking?

  @Query("SELECT * FROM markings WHERE id = :id")
  suspend fun getById(id: Long): Marking?

  @Query("SELECT COUNT(*) FROM markings WHERE isChecked = 0 AND productCode = :productCode")
  fun getCount(productCode: Int): Long

  @Query("DELETE FROM markings")
  fun clearAll()

  /**
   * Removes every row with that marking code, however many there are.
   */
  @Query("DELETE FROM markings WHERE markingCode = :code")
  suspend fun deleteByMarkingCode(code: String)

  @Query("DELETE FROM markings WHERE id = :id")
  suspend fun deleteById(id: Long)

  @Query("DELETE FROM markings WHERE productCode = :code")
  suspend fun deleteByProductCode(code: Int)

  @Insert
  suspend fun insert(marking: Marking): Long
}
