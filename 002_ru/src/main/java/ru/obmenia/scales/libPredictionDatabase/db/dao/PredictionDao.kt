/*
 * Room generates the bodies of these suspend methods for the prediction table, so each must be
 * called from a coroutine.
 */
package ru.obmenia.scales.libPredictionDatabase.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery
import java.util.Date
import ru.obmenia.scales.libPredictionDatabase.db.model.Prediction

@Dao
abstract class PredictionDao {
    /**
     * Runs a query built by the caller; the returned columns must match Prediction's fields for
     * Room to map the rows.
     */
    @RawQuery
    abstract suspend fun getPredictions(query: SupportSQLiteQuery): List<Prediction>

    @Query("DELETE FROM prediction")
    abstract suspend fun deleteAll()

    @Query("SELECT * FROM prediction")
    abstract suspend fun getAll(): List<Prediction>

    /**
     * Returns null when no row has that id.
     */
    @Query("SELECT * FROM prediction WHERE id = :id")
    abstract suspend fun getById(id: Long): Prediction?

    @Query("SELECT * FROM prediction WHERE sessionId = :sessionId")
    abstract suspend fun getBySessionId(sessionId: String): Prediction?


    @Query("SELECT * FROM prediction WHERE date BETWEEN :from AND :to")
    abstract suspend fun getByDates(from: Date, to: Date): List<Prediction>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun update(product: Prediction)

    /**
     * With IGNORE, a row that breaks a constraint is not written, and Room then returns -1 instead
     * of the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insert(product: Prediction): Long

    /**
     * Rows that conflict are skipped without an error, while the other rows in the list are still
     * inserted.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertAll(products: List<Prediction>)

    @Query("DELETE FROM prediction WHERE id = :id")
    abstract suspend fun deleteById(id: Long)

    /**
     * The comparison is strict, so a row whose date equals the argument is kept.
     */
    @Query("DELETE FROM prediction WHERE date < :date")
    abstract suspend fun deleteOlder(date: Date)
}
