package ru.obmenia.scales.libPredictionDatabase.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import ru.obmenia.scales.libPredictionDatabase.db.model.Product

@Dao
abstract class ProductDao {

    @Query("SELECT * FROM ${Product.TABLE_NAME}")
    abstract suspend fun getAll(): List<Product>

    @Query("SELECT * FROM ${Product.TABLE_NAME} WHERE ${Product.COLUMN_ID} = :id")
    abstract suspend fun getById(id: Long): Product

    /**
     * A code can stand for several products (one per name), so all of them are returned.
     */
    @Query("SELECT * FROM ${Product.TABLE_NAME} WHERE ${Product.COLUMN_CODE} = :code")
    abstract suspend fun getByCode(code: Int): List<Product>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(product: Product): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAll(products: List<Product>)

    /**
     * Removes the products that no prediction item and no daily, monthly or yearly sum names.
     */
    @Query(
        "DELETE FROM ${Product.TABLE_NAME} WHERE ${Product.COLUMN_ID} NOT IN (SELECT product_id FROM prediction_item)" +
            " AND ${Product.COLUMN_ID} NOT IN (SELECT product_id FROM prediction_daily)" +
            " AND ${Product.COLUMN_ID} NOT IN (SELECT product_id FROM prediction_monthly)" +
            " AND ${Product.COLUMN_ID} NOT IN (SELECT product_id FROM prediction_yearly)"
    )
    abstract suspend fun clearEmpty()

    @Query("DELETE FROM ${Product.TABLE_NAME}")
    abstract suspend fun deleteAll()
}
