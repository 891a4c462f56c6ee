/*
 * Gives Room access to the Product table. It looks rows up by id and by product code, inserts with
 * overwrite on conflict, updates by primary key, and deletes by id, by code or all at once. It
 * also runs a raw query whose SQL the caller supplies.
 */
package ru.obmenia.scales.libLabelPrintingDatabase.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery

import ru.obmenia.scales.libLabelPrintingDatabase.db.model.Product

@Dao
abstract class ProductDao {

    @Query("SELECT * FROM ${Product.TABLE_NAME}")
    abstract suspend fun getAll(): List<Product>

    @Query(
        "SELECT * FROM ${Product.TABLE_NAME}" +
                " WHERE ${Product.COLUMN_ID} = :id"
    )
    abstract suspend fun getById(id: Long): Product?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(product: Product): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAll(products: List<Product>)

    @Update
    abstract suspend fun update(product: Product)

    /**
     * Returns every product with that code, or an empty list when there is none.
     */
    @Query("SELECT * FROM ${Product.TABLE_NAME} WHERE ${Product.COLUMN_PRODUCT_CODE} = :code")
    abstract suspend fun getByCode(code: Int): List<Product>

    /**
     * Returns only the first matching id, or null when no product has the code.
     */
    @Query("SELECT ${Product.COLUMN_ID} FROM ${Product.TABLE_NAME} WHERE ${Product.COLUMN_PRODUCT_CODE} = :code")
    abstract suspend fun findProductIdByCode(code: Int): Long?

    @Query("DELETE FROM ${Product.TABLE_NAME} WHERE ${Product.COLUMN_PRODUCT_CODE} = :code")
    abstract suspend fun deleteByCode(code: Int)

    @Query("DELETE FROM ${Product.TABLE_NAME} WHERE ${Product.COLUMN_ID} = :idProduct")
    abstract suspend fun deleteById(idProduct: Long)

    @Query("DELETE FROM ${Product.TABLE_NAME}")
    abstract suspend fun deleteAll()

    /**
     * The columns the supplied query returns must map onto Product fields.
     */
    @RawQuery
    abstract suspend fun getProducts(query: SupportSQLiteQuery): List<Product>
}
