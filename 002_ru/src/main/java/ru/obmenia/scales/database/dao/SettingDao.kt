package ru.obmenia.scales.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import ru.obmenia.scales.database.model.Setting

/**
 * Settings are read by code but deleted by id.
 */
@Dao
interface SettingDao {
    /**
     * REPLACE: SettingRepositoryDatabase writes a changed setting back under its stored id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(setting: Setting): Long

    @Update
    suspend fun update(setting: Setting)

    /**
     * Null when no setting has this code.
     */
    @Query("SELECT * FROM setting WHERE code = :code")
    suspend fun getByCode(code: Int): Setting?

    @Query("DELETE FROM setting WHERE id = :id")
    suspend fun delete(id: Int)

    /**
     * Rows come sorted by code.
     */
    @Query("SELECT * FROM setting order by code")
    suspend fun getAll(): List<Setting>
}
