package ru.obmenia.scales.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import ru.obmenia.scales.database.model.Role

@Dao
interface RoleDao {
    /**
     * The default conflict strategy is ABORT, so inserting a duplicate key throws.
     */
    @Insert
    suspend fun insert(role: Role): Long

    @Update
    suspend fun update(role: Role)

    @Query("SELECT * FROM role WHERE id = :id")
    suspend fun getById(id: Int): Role

    @Query("DELETE FROM role WHERE id = :id")
    suspend fun delete(id: Int)

    /**
     * Looks the role up by its String code, not by id.
     */
    @Query("SELECT * FROM role WHERE code = :code")
    suspend fun getByCode(code: String): Role
}
