/*
 * Reads and writes rows of the products table through Room and joins their message and
 * image-override rows. The open write methods (insert, insertOrIgnore, update) turn a max weight
 * of exactly 0.0 into null and can compute pinyin first. They then hand off to the generated
 * underscore methods, which differ only in conflict strategy. insertWithResetPlu,
 * getEmptyPluNumber and setButtonNumber combine several queries to keep PLU and button numbers
 * with one product each. Bulk pinyin work runs in parallel chunks on the default dispatcher before
 * the list is saved.
 */
package ru.obmenia.scales.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.LabelImageOverrideRow
import ru.obmenia.scales.database.model.Product
import ru.obmenia.scales.database.model.ProductMessageRow
import ru.obmenia.scales.database.model.ProductMinimal

@Dao
abstract class ProductDao {

    /**
     * The caller builds the SQL, and the columns it selects must match the fields of
     * ProductMinimal.
     */
    @RawQuery
    abstract suspend fun getProducts(query: SupportSQLiteQuery): List<ProductMinimal>

    /**
     * Loads only the columns ProductMinimal needs rather than whole Product rows, ordered by id.
     */
    @Transaction
    @Query("SELECT id, category, pluNumber, name, code, price_with_vat_cents, with_vat, maxWeight, buttonNumber, productType, labelTemplateId, labelImagePreviewFileName FROM products ORDER BY id")
    abstract suspend fun getProductsMinimal(): List<ProductMinimal>

    @Transaction
    @Query("SELECT * FROM products ORDER BY id")
    abstract suspend fun getAllWithPLU(): List<Product>

    @Transaction
    @Query("SELECT * FROM products ORDER BY id")
    abstract suspend fun getAll(): List<Product>

    @Transaction
    @Query("SELECT * FROM products ORDER BY id")
    abstract fun getAllFlow(): Flow<List<Product>>

    /**
     * With REPLACE, a saved product whose key clashes with an existing row deletes that row and
     * takes its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun _insert(products: List<Product>)

    /**
     * With ABORT, a key clash throws instead of saving, and on success the new row id is returned.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract suspend fun _insert(product: Product): Long

    /**
     * With IGNORE, a clashing row is left untouched and -1 is returned instead of a row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun _insertOrIgnore(product: Product): Long

    @Transaction
    open suspend fun insert(products: List<Product>, usePinyin: Boolean = false) {
        LoggerApp.info(javaClass.simpleName, "Saving a products. Size: ${products.size}")
        // A zero max weight is stored as "not set"
        val productsToSave: List<Product> = products.map {
            // The comparison is exact: 0.0 becomes null, while 0.001 is kept; copy leaves the
            // caller's object as it is.
            if (it.maxWeight == 0.0) it.copy(maxWeight = null) else it
        }
        // Pinyin is computed on the same objects that are then inserted, so whatever it sets is
        // stored with them.
        if (usePinyin) {
            updatePinyin(productsToSave)
        }
        _insert(productsToSave)
    }

    @Transaction
    open suspend fun insert(product: Product, usePinyin: Boolean = false): Long {
        val prepared = if (product.maxWeight == 0.0) product.copy(maxWeight = null) else product
        if (usePinyin) {
            prepared.calculateNamePinyin()
        }
        // Returns the new row id; a duplicate key throws because of ABORT.
        return _insert(prepared)
    }

    @Transaction
    open suspend fun insertOrIgnore(product: Product, usePinyin: Boolean = false): Long {
        val prepared = if (product.maxWeight == 0.0) product.copy(maxWeight = null) else product
        if (usePinyin) {
            prepared.calculateNamePinyin()
        }
        // Returns -1 when a clashing row already exists, so callers can tell a skip from a save.
        return _insertOrIgnore(prepared)
    }

    @Transaction
    open suspend fun insertWithResetPlu(product: Product, usePinyin: Boolean = false): Long {
        // Another product already holding this PLU loses it before the new one is saved
        product.pluNumber?.let { targetPlu ->
            val existing = if (product.id != 0) {
                getByPluExcludeOne(targetPlu, product.id)
            } else {
                getByPlu(targetPlu)
            }
            // Only the PLU of the other product is cleared; its other fields are written back
            // unchanged.
            existing?.let { update(it.copy(pluNumber = null), usePinyin) }
        }
        // An id that is set but has no row falls through to insert, which keeps that id in the new
        // row.
        if (product.id != 0 && getById(product.id) != null) {
            update(product, usePinyin)
            return product.id.toLong()
        }
        return insert(product, usePinyin)
    }

    @Update
    abstract suspend fun _update(product: Product)

    @Transaction
    open suspend fun update(product: Product, usePinyin: Boolean = false) {
        val prepared = if (product.maxWeight == 0.0) product.copy(maxWeight = null) else product
        if (usePinyin) {
            prepared.calculateNamePinyin()
        }
        _update(prepared)
    }

    /**
     * Moves every product of one category to another in a single statement.
     */
    @Query("UPDATE products SET category = :idCategoryForRebind WHERE category = :idCategory")
    abstract suspend fun rebindProductCategory(idCategory: Int, idCategoryForRebind: Int)

    /**
     * This method is not suspend, so it blocks the calling thread.
     */
    @Transaction
    @Query("SELECT * FROM products WHERE pluNumber IS NOT NULL LIMIT 1")
    abstract fun getFirstWithPLU(): Product?

    @Transaction
    @Query("SELECT * FROM products WHERE pluNumber IS :plu AND code = :code AND buttonNumber IS :buttonNumber LIMIT 1")
    abstract suspend fun findProduct(plu: Int?, code: Int, buttonNumber: Int?): Product?

    @Query("SELECT pluNumber FROM products WHERE pluNumber IS NOT NULL ORDER BY pluNumber LIMIT 1;")
    protected abstract suspend fun getFirstPluNumber(): Int

    /**
     * Each row's pluNumber minus its rank in pluNumber order stays 0 while the numbers run on from
     * 1 without a gap, and it rises once a number is skipped. The rank of the first row where it
     * rises is the lowest free number; with no gap, the count of PLUs plus one is returned.
     */
    @Query(
        "SELECT COALESCE((SELECT rn FROM (" +
            "SELECT pluNumber, row_number() over(order by pluNumber) AS rn " +
            "FROM products WHERE pluNumber IS NOT NULL) " +
            "WHERE pluNumber > rn ORDER BY rn LIMIT 1), " +
            "(SELECT COUNT(*) FROM products WHERE pluNumber IS NOT NULL) + 1);"
    )
    /**
     * For PLUs 1, 2, 4 the ranks are 1, 2, 3; the first row where pluNumber exceeds its rank is 4
     * > 3, so 3 is returned. For PLUs 1, 2, 3 no row qualifies and the count plus one, 4, is
     * returned.
     */
    protected abstract suspend fun getMissingPluNumber(): Int

    @Query("DELETE FROM products WHERE category = :idCategory")
    abstract suspend fun deleteProductsFromCategory(idCategory: Int)

    /**
     * Rows with a null PLU are never matched, because "=" never equals NULL.
     */
    @Query("DELETE FROM products WHERE pluNumber =:plu")
    abstract suspend fun deleteByPLU(plu: Int)

    /**
     * Products with no category are kept; all others are removed.
     */
    @Transaction
    @Query("DELETE FROM products WHERE category IS NOT NULL")
    abstract suspend fun deleteProductsWithCategory()

    @Query("UPDATE products SET category = null WHERE category = :idCategory")
    abstract suspend fun discardProductCategory(idCategory: Int)

    @Query("UPDATE products SET category = null")
    abstract suspend fun discardAllProductsCategory()

    @Query("DELETE FROM products WHERE id = :id")
    abstract suspend fun delete(id: Int)

    @Query("DELETE FROM products WHERE code = :code")
    abstract suspend fun deleteByCode(code: Int)

    @Query("DELETE FROM products")
    abstract suspend fun deleteAll()

    /**
     * IS acts like "=" here, because the parameter is a non-null Int.
     */
    @Transaction
    @Query("SELECT * FROM products WHERE buttonNumber IS :buttonNumber")
    abstract suspend fun getByButtonNumber(buttonNumber: Int): Product?

    @Transaction
    @Query("SELECT * FROM product_messages WHERE productId = :id ORDER BY sortOrder, id")
    abstract suspend fun getByIdWithMessageRows(id: Int): List<ProductMessageRow>

    /**
     * Returns message rows only for the product whose PLU matches, in their sortOrder.
     */
    @Transaction
    @Query("SELECT * FROM product_messages INNER JOIN products ON product_messages.productId = products.id WHERE products.pluNumber = :plu ORDER BY sortOrder, id")
    abstract suspend fun getByPluWithMessageRows(plu: Int): List<ProductMessageRow>

    @Transaction
    @Query("SELECT * FROM product_messages INNER JOIN products ON product_messages.productId = products.id WHERE products.code = :code ORDER BY sortOrder, id")
    abstract suspend fun getByCodeWithMessageRows(code: Int): List<ProductMessageRow>

    @Transaction
    @Query("SELECT * FROM product_messages INNER JOIN products ON product_messages.productId = products.id WHERE products.buttonNumber IS :buttonNumber ORDER BY sortOrder, id")
    abstract suspend fun getByButtonNumberWithMessageRows(buttonNumber: Int): List<ProductMessageRow>

    /**
     * Ordering by productId first keeps each product's messages together for grouping.
     */
    @Transaction
    @Query("SELECT * FROM product_messages INNER JOIN products ON product_messages.productId = products.id ORDER BY product_messages.productId, sortOrder, id")
    abstract suspend fun getAllWithMessagesRows(): List<ProductMessageRow>

    @Transaction
    @Query("SELECT * FROM image_overrides INNER JOIN products ON image_overrides.productId = products.id WHERE products.code = :code ORDER BY items_index, id")
    abstract suspend fun getByCodeWithLabelImageOverrideRows(code: Int): List<LabelImageOverrideRow>

    @Transaction
    @Query("SELECT * FROM image_overrides ORDER BY productId, items_index, id")
    abstract suspend fun getAllWithLabelImageOverrideRows(): List<LabelImageOverrideRow>

    /**
     * Nulls are filtered out in SQL, so the array holds only buttons that are in use.
     */
    @Query("SELECT buttonNumber FROM products WHERE buttonNumber IS NOT null")
    abstract fun getAllButtonNumbers(): Array<Int?>

    @Query("UPDATE products SET buttonNumber = null WHERE buttonNumber IS :buttonNumber")
    protected abstract suspend fun clearButtonNumberForOtherProducts(buttonNumber: Int, plu: Int)

    /**
     * If no product has this PLU, no row changes and the button stays free.
     */
    @Query("UPDATE products SET buttonNumber = :buttonNumber WHERE pluNumber IS :plu")
    protected abstract suspend fun _setButtonNumber(plu: Int, buttonNumber: Int)

    @Query("SELECT code FROM products")
    abstract fun getAllCodes(): Array<Int?>

    @Query("SELECT id FROM products")
    abstract fun getAllId(): Array<Int?>

    @Query("SELECT pluNumber FROM products")
    abstract fun getAllPlu(): Array<Int?>

    /**
     * Has the same effect as deleteAll.
     */
    @Query("DELETE FROM products")
    abstract suspend fun clearAllData()

    @Transaction
    @Query("SELECT * FROM products WHERE pluNumber = :plu")
    abstract suspend fun getByPlu(plu: Int): Product?

    @Transaction
    @Query("SELECT * FROM products WHERE pluNumber = :plu AND id IS NOT :id")
    protected abstract suspend fun getByPluExcludeOne(plu: Int, id: Int): Product?

    @Transaction
    @Query("SELECT * FROM products WHERE code = :code")
    abstract suspend fun getByCode(code: Int): Product?

    @Transaction
    @Query("SELECT * FROM products WHERE code = :code AND id IS NOT :id")
    protected abstract suspend fun getByCodeExcludeOne(code: Int, id: Int): Product?

    @Transaction
    @Query("SELECT * FROM products WHERE id = :id")
    abstract suspend fun getById(id: Int): Product?

    @Transaction
    open suspend fun getEmptyPluNumber(): Int {
        // If the smallest PLU in use is not 1, then 1 is free; for example, with PLUs 3 and 4 this
        // returns 1 without running the window query.
        if (getFirstPluNumber() != 1) {
            return 1
        }
        // The smallest PLU is 1 here, so the window query looks for the first gap above it.
        return getMissingPluNumber()
    }

    open suspend fun setButtonNumber(plu: Int, buttonNumber: Int) {
        // Clearing comes first because it sets to null every product holding this button,
        // including the target itself; reversed, the new assignment would be wiped.
        clearButtonNumberForOtherProducts(buttonNumber, plu)
        _setButtonNumber(plu, buttonNumber)
    }

    companion object {
        /**
         * Splits the list into chunks of 500, each run in its own coroutine; for example, 1,200
         * products give chunks of 500, 500 and 200, worked on side by side.
         */
        suspend fun updatePinyin(productsToSave: List<Product>) = withContext(Dispatchers.Default) {
            val chunkSize = 500
            val tasks = productsToSave
                .chunked(chunkSize)
                .map { list ->
                    launch(Dispatchers.Default) {
                        for ((i, product) in list.withIndex()) {
                            try {
                                product.calculateNamePinyin()
                                // Indexes 0, 100, 200 and so on pause for 5 ms, which yields the
                                // thread and lets cancellation be noticed during long chunks.
                                if (i % 100 == 0) {
                                    delay(5)
                                }
                            } catch (e: CancellationException) {
                                // Cancellation is rethrown so that the generic catch below does
                                // not swallow it and keep the loop running.
                                throw e
                            } catch (e: Exception) {
                                // Any other failure is logged, and the loop moves on to the next
                                // product in the chunk.
                                LoggerApp.error("ProductDao", "error during pinyin calculation. Product: $product")
                            }
                        }
                    }
                }
            // Waits for every chunk before returning, so the insert that called this saves
            // products whose pinyin work has finished.
            tasks.joinAll()
        }
    }
}
