package ru.obmenia.scales.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import ru.obmenia.scales.database.model.LotOfProduct

@Dao
interface LotOfProductDao {
  @Insert
  suspend fun insert(lot: LotOfProduct): Long

  @Insert
  suspend fun insertAll(rates: List<LotOfProduct>): List<Long>

  @Query("SELECT * FROM lot_of_product")
  suspend fun getAll(): List<LotOfProduct>

  @Query("SELECT * FROM lot_of_product WHERE id = :id")
  suspend fun getById(id: Long): LotOfProduct?

  @Query("SELECT * FROM lot_of_product WHERE product_id = :productId")
  suspend fun getByProductId(productId: Int): List<LotOfProduct>

  /**
   * Removes every lot of the product; does nothing if it has none.
   */
  @Query("DELETE FROM lot_of_product WHERE product_id = :productId")
  suspend fun deleteByProductId(productId: Int)

  @Query("DELETE FROM lot_of_product WHERE id = :id")
  suspend fun deleteById(id: Long)

  /**
   * Empties the whole table, for all products.
   */
  @Query("DELETE FROM lot_of_product")
  suspend fun deleteAllData()
}
