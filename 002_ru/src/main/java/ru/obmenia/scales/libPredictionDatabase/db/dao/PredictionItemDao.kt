/*
 * Room generates the bodies of these suspend methods for the predictionItem table, where rows are
 * looked up by id, productCode or sessionId, and callers must run them from a coroutine.
 */
package ru.obmenia.scales.libPredictionDatabase.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery
import ru.obmenia.scales.libPredictionDatabase.db.model.PredictionItem

@Dao
abstract class PredictionItemDao {
    /**
     * Runs a query built by the caller; the returned columns must match PredictionItem's fields.
     */
    @RawQuery
    abstract suspend fun getPredictions(query: SupportSQLiteQuery): List<PredictionItem>

    @Query("DELETE FROM predictionItem")
    abstract suspend fun deleteAll()

    @Query("SELECT * FROM predictionItem")
    abstract suspend fun getAll(): List<PredictionItem>

    @Query("SELECT * FROM predictionItem WHERE id = :id")
    abstract suspend fun getById(id: Long): PredictionItem?

    @Query("SELECT * FROM predictionItem WHERE productCode = :productId")
    abstract suspend fun getByProductId(productId: Long): PredictionItem?

    @Query("SELECT * FROM predictionItem WHERE productCode IN (:productIds)")
    abstract suspend fun getByProductIds(productIds: List<Long>): List<PredictionItem>

    /**
     * Returns an empty list when the session has no items.
     */
    @Query("SELECT * FROM predictionItem WHERE sessionId = :sessionId")
    abstract suspend fun getPredictionItemsBySessionId(sessionId: String): List<PredictionItem>

    @Query("SELECT * FROM predictionItem WHERE sessionId = :sessionId AND productCode = :code")
    abstract suspend fun getPredictionItemBySessionIdAndCode(sessionId: String, code: Int): PredictionItem?

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun update(item: PredictionItem)

    /**
     * A conflicting row is not written, and Room then returns -1 instead of a row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insert(item: PredictionItem): Long

    /**
     * Conflicting items are skipped without an error, while the rest of the list is still
     * inserted.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertAll(items: List<PredictionItem>)

    @Query("DELETE FROM predictionItem WHERE id = :id")
    abstract suspend fun deleteById(id: Long)

    /**
     * Removes every row with that productCode, not just one.
     */
    @Query("DELETE FROM predictionItem WHERE productCode = :productId")
    abstract suspend fun deleteByProductId(productId: Long)

    /**
     * Sets isConfirmedByUser to 0 on each listed row; ids with no matching row are ignored, and an
     * empty list changes nothing.
     */
    @Query("update predictionItem set isConfirmedByUser = 0 where id IN (:ids)")
    abstract suspend fun clearPredictionItemsConfirmations(ids: List<Long>)
}
