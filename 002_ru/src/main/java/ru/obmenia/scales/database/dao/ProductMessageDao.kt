package ru.obmenia.scales.database.dao

import androidx.room.Dao
import androidx.room.Query
import ru.obmenia.scales.database.model.ProductMessage

/**
 * Messages of a product (table product_message), numbered per product code. They are written
 * together with the products by ProductTransactionDao.
 */
@Dao
interface ProductMessageDao {
    @Query("SELECT * FROM product_message WHERE product_code = :productCode ORDER BY number")
    suspend fun getMessagesByProductCode(productCode: Int): List<ProductMessage>

    @Query("SELECT * FROM product_message WHERE product_code = :productCode AND number = :number")
    suspend fun getMessageByProductCodeAndNumber(productCode: Int, number: Int): ProductMessage?

    @Query("SELECT * FROM product_message")
    suspend fun getAll(): List<ProductMessage>

    @Query("DELETE FROM product_message WHERE product_code = :productCode")
    suspend fun delete(productCode: Int)

    @Query("DELETE FROM product_message")
    suspend fun clearAll()
}
