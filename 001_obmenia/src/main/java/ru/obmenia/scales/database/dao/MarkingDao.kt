/*
 * Room access to the marking table: finds codes by row id, code or product, inserts with replace
 * on conflict, counts a product's codes and deletes by id, code, product or all rows. getAll,
 * getCount and both clearAll overloads are blocking, not suspend.
 */
package ru.obmenia.scales.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.obmenia.scales.database.model.Marking

@Dao
interface MarkingDao {

    @Query("SELECT * FROM marking")
    fun getAll(): MutableList<Marking>

    @Query("SELECT * FROM marking WHERE id = :id")
    suspend fun getById(id: Long): Marking?

    @Query("SELECT * FROM marking WHERE marking_code = :markingCode")
    suspend fun getByCode(markingCode: String): Marking?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(marking: Marking): Long

    /**
     * Returns any one matching row, or null when the product has no codes.
     */
    @Query("SELECT * FROM marking WHERE product_id = :productId LIMIT 1")
    suspend fun getOne(productId: Long): Marking?

    @Query("SELECT COUNT(*) FROM marking WHERE product_id = :productId")
    fun getCount(productId: Long): Long

    @Query("DELETE FROM marking WHERE id = :id")
    suspend fun deleteById(id: Long)

    @Query("DELETE FROM marking WHERE marking_code = :code")
    suspend fun deleteByCode(code: String)

    @Query("DELETE FROM marking WHERE product_id = :productId")
    fun clearAll(productId: Long)

    @Query("DELETE FROM marking")
    fun clearAll()
}
