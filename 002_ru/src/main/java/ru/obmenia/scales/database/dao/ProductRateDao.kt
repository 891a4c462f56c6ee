/*
 * Keeps a per-product usage counter in product_rate and reads the most-used products back as
 * favourites. update is the write path: it bumps an existing row or inserts one with rate 1.
 * getFav joins product to product_rate and ranks the products by count. delete and actualize age
 * rows out by comparing updatedDate against a month window taken from the default of
 * SettingType.FAVORITE_RATE_PERIOD; delete removes stale rows, and actualize zeroes their count so
 * they drop out of getFav.
 */
package ru.obmenia.scales.database.dao

import java.util.Date

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import ru.obmenia.scales.database.model.Product
import ru.obmenia.scales.database.model.ProductRate
import ru.obmenia.scales.database.model.enums.SettingType

@Dao
abstract class ProductRateDao {

    @Query("select *" +
        " from product_rate r")
    abstract suspend fun getAll(): List<ProductRate>

    @Query("select *" +
        " from product_rate r" +
        " where _code = :code"
    )
    abstract suspend fun getProductRateByCode(code: Int): ProductRate?

    @Insert
    abstract suspend fun insert(productRate: ProductRate): Long

    @Insert
    abstract suspend fun insertAll(rates: List<ProductRate>): List<Long>

    @Query("delete from product_rate")
    abstract suspend fun clearAll()

    @Query("delete from product_rate where _code = :code")
    abstract suspend fun deleteRate(code: Int)

    /**
     * The left join plus "r._code is not null" keeps only products that have a rate row, and
     * "count > 0" also drops rows zeroed by actualize; with limit 5 and counts 9, 4 and 0, the
     * result holds two products, highest count first.
     */
    @Query(" select p.*"
            + " from product p"
            + " left join product_rate r on p._code = r._code"
            + " where r._code is not null and r.count > 0"
            + " order by r.count desc "
            + " limit :limit")
    protected abstract suspend fun getFavProduct(limit: Int): List<Product>

    @Query(" select p.*"
            + " from product p"
            + " left join product_rate r on p._code = r._code"
            + " where r._code is not null and r.count > 0 and p.category = :category"
            + " order by r.count desc "
            + " limit :limit")
    /**
     * Same ranking as getFavProduct, further restricted to products whose category column equals
     * category.
     */
    protected abstract suspend fun getFavProductWithCategory(limit: Int, category: Int): List<Product>

    /**
     * The month count is concatenated into the date modifier, so period 3 gives date('now', '-3
     * month'); rows last updated on an earlier calendar day are removed, and the number of deleted
     * rows is returned.
     */
    @Query(" delete from product_rate where date(updatedDate) < date('now', '-'|| :period ||' month');")
    protected abstract suspend fun _delete(period: Int): Int

    @Query(" update product_rate" +
        " set count = 0" +
        " where date(updatedDate) < date('now', '-'|| :period ||' month');")
    /**
     * Uses the same cutoff as _delete but keeps the rows, setting their count to 0, and returns
     * the number of rows changed.
     */
    protected abstract suspend fun _actualize(period: Int): Int

    @Update
    protected abstract suspend fun _update(productRate: ProductRate): Int

    open suspend fun getFav(limit: Int, category: Int? = null): List<Product> {
        // A null category falls through the elvis to the uncategorised query; a non-null one
        // always takes the category query, since that query never returns null.
        return category?.let {
            getFavProductWithCategory(limit, it)
        } ?: getFavProduct(limit)
    }

    open suspend fun delete(): Int = _delete(SettingType.FAVORITE_RATE_PERIOD.default.toInt())

    @Transaction
    open suspend fun actualize(): Int {
        return _actualize(SettingType.FAVORITE_RATE_PERIOD.default.toInt())
    }

    // Increments the rate of an existing product record or creates a new one with rate 1
    @Transaction
    open suspend fun update(code: Int): Long {
         val topProduct = getProductRateByCode(code)
         // One timestamp serves both dates on insert, so a new row starts with startDate equal to
         // updateDate.
         val  date = Date()
        if (topProduct != null) {
             // Keeps the first start date and moves updateDate to now, which restarts the age
             // check in _delete and _actualize.
             val productRate = ProductRate(
                 product_code = code,
                 startDate = topProduct.startDate,
                 updateDate = date,
                 rate = topProduct.rate + 1
            )
            // Returns a count of updated rows, whereas the insert branch returns the new row id,
            // so the meaning of the result depends on which branch ran.
            return _update(productRate).toLong()
        } else {
             val productRate = ProductRate(
                 product_code = code,
                 startDate = date,
                 updateDate = date,
                 rate = 1f
             )
             return insert(productRate).also {
                 // A row id of zero or less is treated as a failed insert and turned into an
                 // exception instead of being returned.
                 if (it <= 0L)
                     throw IllegalArgumentException("error insert new element constraint product rate")
             }
        }
    }

    /**
     * Runs the same statement as clearAll, emptying product_rate.
     */
    @Query("delete from product_rate")
    abstract suspend fun clearAllData()
}
