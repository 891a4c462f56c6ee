package ru.obmenia.scales.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import ru.obmenia.scales.database.model.Pretrained
import ru.obmenia.scales.database.model.RecognitionSystem

/**
 * Pretrained rows are looked up and deleted by code. Recognition systems have their own table and
 * are addressed by type.
 */
@Dao
abstract class PretrainedDao {
    /**
     * The default conflict strategy is ABORT, so inserting a duplicate key throws.
     */
    @Insert
    abstract suspend fun insert(pretrained: Pretrained): Long

    @Insert
    abstract suspend fun insertAll(pretrainedList: List<Pretrained>)

    @Update
    abstract suspend fun update(pretrained: Pretrained)

    @Query("SELECT * FROM pretrained WHERE product_code = :code")
    abstract suspend fun getByCode(code: Int): Pretrained

    @Query("DELETE FROM pretrained WHERE product_code = :code")
    abstract suspend fun delete(code: Int)

    @Query("DELETE FROM pretrained")
    abstract suspend fun deleteAll()

    @Query("SELECT * FROM pretrained WHERE recognition_type IN (SELECT id FROM recognition_system WHERE type = :type)")
    abstract suspend fun getByType(type: String): List<Pretrained>


    /**
     * REPLACE deletes a conflicting row and inserts the new one, so saving again overwrites
     * instead of throwing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertRecognitionSystem(recognitionSystem: RecognitionSystem): Long

    /**
     * Null when no system is stored for the type.
     */
    @Query("SELECT * FROM recognition_system WHERE type = :type")
    abstract suspend fun getRecognitionSystemByType(type: String): RecognitionSystem?

    @Query("DELETE FROM recognition_system WHERE type = :type")
    abstract suspend fun deleteRecognitionSystem(type: String)
}
