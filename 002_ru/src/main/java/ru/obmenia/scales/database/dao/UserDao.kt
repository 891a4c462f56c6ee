package ru.obmenia.scales.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import ru.obmenia.scales.database.model.User

@Dao
interface UserDao {
    /**
     * The default conflict strategy is ABORT, so inserting a duplicate key throws.
     */
    @Insert
    suspend fun insert(user: User): Long

    @Update
    suspend fun update(user: User)

    @Query("SELECT * FROM user WHERE id = :id")
    suspend fun getById(id: Int): User?

    @Query("DELETE FROM user WHERE id = :id")
    suspend fun delete(id: Int)

    /**
     * If several users share the login, only the first row is returned; null when none has it.
     */
    @Query("SELECT * FROM user where login = :login")
    suspend fun getByLogin(login: String): User?

    /**
     * Rows come sorted by login.
     */
    @Query("SELECT * FROM user order by login")
    suspend fun getAll(): List<User>

}
