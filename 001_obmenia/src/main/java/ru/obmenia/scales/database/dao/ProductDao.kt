/*
 * Room access to the product table, written as an abstract class so Kotlin logic can wrap the
 * generated queries. Callers write through insert and update, which clear buttonNumber when
 * maxWeight is 0.0 before calling _insert or _update. insertWithResetPlu builds on insert so only
 * one product keeps a PLU, and getEmptyPluNumber combines two queries to find a free PLU.
 */
package ru.obmenia.scales.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery
import ru.obmenia.scales.database.model.Product
import ru.obmenia.scales.database.model.ProductMinimal

@Dao
abstract class ProductDao {

    /**
     * The caller builds the SQL; its columns must map onto ProductMinimal.
     */
    @RawQuery
    abstract suspend fun getProducts(query: SupportSQLiteQuery): List<ProductMinimal>

    @Query("SELECT id, name, barcode1, group_id, cost, WeightUnit, IsWeight, MinWeight, MaxWeight, RefreshDate, ImagePath, DiscountPercent, DiscountFixed, image10, image11, image12, image13, image14 FROM product")
    abstract suspend fun getProductsMinimal(): List<ProductMinimal>

    @Query("SELECT * FROM product")
    abstract suspend fun getAll(): List<Product>

    @Query("SELECT * FROM product WHERE id = :id")
    abstract suspend fun getById(id: Int): Product?

    @Query("SELECT * FROM product WHERE Barcode0 = :code AND id != :id")
    protected abstract suspend fun getByCodeExcludeOne(code: Int, id: Int): Product?

    @Query("SELECT * FROM product WHERE Barcode0 = :code")
    abstract suspend fun getByCode(code: Int): Product?

    @Query("SELECT * FROM product WHERE buttonNumber = :buttonNumber")
    abstract suspend fun getByButtonNumber(buttonNumber: Int): Product?

    @Query(
        """SELECT * FROM product 
    WHERE 
    :plu != -1 AND pluNumber = :plu OR
    :code != -1 AND Barcode0 = :code OR 
    :buttonNumber != -1 AND buttonNumber = :buttonNumber OR
    (:plu = -1 OR :code = -1 OR :buttonNumber = -1) AND Barcode0 IS NULL AND pluNumber IS NULL AND buttonNumber IS NULL 
    LIMIT 1"""
    )
    /**
     * A value of -1 turns off the plu, code or button clause; a null plu or button also turns it
     * off, because comparing with NULL is never true. AND binds tighter than OR, so any row
     * matching one active clause qualifies. If any argument is -1, a row with no barcode, PLU and
     * button also qualifies. With no ORDER BY, LIMIT 1 picks among matches in no fixed order.
     * Example: (5, -1, null) finds PLU 5 or a product with none of the three set.
     */
    abstract suspend fun findProduct(plu: Int?, code: Int, buttonNumber: Int?): Product?

    @Query("SELECT * FROM product WHERE pluNumber = :plu")
    abstract suspend fun getByPlu(plu: Int): Product?

    @Query("SELECT * FROM product WHERE pluNumber = :plu AND id != :id")
    protected abstract suspend fun getByPluExcludeOne(plu: Int, id: Int): Product?

    @Query("SELECT * FROM product WHERE pluNumber IS NOT NULL")
    abstract suspend fun getAllWithPLU(): List<Product>

    @Query("SELECT * FROM product WHERE pluNumber IS NOT NULL LIMIT 1")
    abstract fun getFirstWithPLU(): Product?

    @Query("SELECT pluNumber FROM product WHERE pluNumber IS NOT NULL")
    abstract fun getAllPlu(): Array<Int?>

    @Query("DELETE FROM product")
    abstract suspend fun clearAllData()

    /**
     * Unlike clearAllData, this removes only products whose latest sales_history value, or failing
     * that the warehouse value, or else 0, is zero, and whose cash amount minus ans amount,
     * matched by product name, is also zero.
     */
    @Query(
        "DELETE FROM product WHERE " +
                "(SELECT COALESCE( " +
                "(SELECT s.value as previousWeight FROM sales_history s WHERE s.productId = product.id ORDER BY s.time DESC LIMIT 1), " +
                "(SELECT warehouse.sales_history FROM warehouse WHERE warehouse.productID = product.id) , 0)) = 0 " +
                "AND (SELECT COALESCE((SELECT cash.amount FROM cash WHERE cash.product = product.name),0) - (SELECT COALESCE((SELECT ans.amount FROM ans WHERE ans.product = product.name),0)) ) = 0 "
    )
    abstract suspend fun deleteAll()

    @Query("DELETE FROM product WHERE id = :id")
    abstract suspend fun delete(id: Int)

    @Query("DELETE FROM product WHERE Barcode0 = :code")
    abstract suspend fun deleteByCode(code: Int)

    @Query("DELETE FROM product WHERE pluNumber = :plu")
    abstract suspend fun deleteByPLU(plu: Int)

    @Query("DELETE FROM product WHERE categoryID = :idCategory")
    abstract suspend fun deleteProductsFromCategory(idCategory: Int)

    @Query("DELETE FROM product WHERE categoryID IN (SELECT id FROM category WHERE archived = 1)")
    abstract suspend fun deleteProductsWithCategory()

    @Query("UPDATE product SET categoryID = :idCategoryForRebind WHERE categoryID = :idCategory AND pluNumber IS NULL")
    abstract suspend fun rebindProductCategory(idCategory: Int, idCategoryForRebind: Int)

    @Query("UPDATE product SET categoryID = null, pluNumber = null WHERE categoryID = :idCategory")
    abstract suspend fun discardProductCategory(idCategory: Int)

    @Query("UPDATE product SET categoryID = null, pluNumber = null WHERE categoryID IN (SELECT id FROM category WHERE archived = 1)")
    abstract suspend fun discardAllProductsCategory()

    /**
     * The caller's object is not modified; a copy with buttonNumber null is stored instead.
     */
    open suspend fun insert(product: Product): Long {
        val product = if (product.maxWeight == 0.0) {
            product.copy(buttonNumber = null)
        } else {
            product
        }
        return _insert(product)
    }

    /**
     * REPLACE deletes a conflicting row before inserting, and the result is the new rowId. Call
     * insert, not this, so the buttonNumber rule applies.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun _insert(product: Product): Long

    open suspend fun update(product: Product) {
        val product = if (product.maxWeight == 0.0) {
            product.copy(buttonNumber = null)
        } else {
            product
        }
        _update(product)
    }

    @Update
    abstract suspend fun _update(product: Product)

    @Query("SELECT MIN(pluNumber) FROM product")
    protected abstract suspend fun getFirstPluNumber(): Int

    /**
     * For each assigned PLU n, this takes n + 1 when no product holds it and returns the smallest
     * such value. Example: PLUs {1, 2, 4} give 3, and {1, 2, 3} give 4.
     */
    @Query(
        "SELECT (s.rn + 1) " +
                "FROM ( " +
                "    SELECT pr.pluNumber AS rn " +
                "    FROM product AS pr " +
                "    WHERE pr.pluNumber IS NOT NULL " +
                ") AS s " +
                "WHERE s.rn + 1 NOT IN (SELECT pluNumber FROM product WHERE pluNumber IS NOT NULL) " +
                "ORDER BY s.rn " +
                "LIMIT 1"
    )
    protected abstract suspend fun getMissingPluNumber(): Int

    /**
     * The gap query only looks above existing PLUs, so when the lowest PLU is not 1 this returns 1
     * directly. Example: {3, 5} gives 1.
     */
    open suspend fun getEmptyPluNumber(): Int {
        return if (getFirstPluNumber() != 1)
            1
        else {
            getMissingPluNumber()
        }
    }

    /**
     * If the product has a PLU, any other product holding it is saved again with no PLU before
     * this one is written. When id is nonzero, the row with the same id is excluded from that
     * search. The displaced product also passes through insert, so the buttonNumber rule applies
     * to it.
     */
    open suspend fun insertWithResetPlu(product: Product): Long {
        (product.pluNumber)?.let {
            (if (product.id != 0) getByPluExcludeOne(
                it,
                product.id
            ) else getByPlu(it))?.let { toUpdate ->
                insert(toUpdate.copy(pluNumber = null))
            }
        }
        return insert(product)
    }
}
