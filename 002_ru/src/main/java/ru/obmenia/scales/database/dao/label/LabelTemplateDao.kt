/*
 * Room data-access interface for label templates: suspend functions insert, update, read and
 * delete rows of the label_template table by integer id.
 */
package ru.obmenia.scales.database.dao.label

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import ru.obmenia.scales.database.model.label.LabelTemplate

@Dao
interface LabelTemplateDao {

    @Insert
    suspend fun insert(labelTemplate: LabelTemplate): Long

    @Update
    suspend fun update(labelTemplate: LabelTemplate)

    @Query("SELECT * FROM label_template")
    suspend fun getAll(): List<LabelTemplate>

    @Query("SELECT * FROM label_template WHERE id = :id")
    suspend fun getById(id: Int): LabelTemplate?

    @Query("DELETE FROM label_template WHERE id = :id")
    suspend fun delete(id: Int)

    /**
     * LIMIT 1 without ORDER BY returns whichever id SQLite yields first. It returns null when the
     * table is empty.
     */
    @Query("SELECT id FROM label_template LIMIT 1")
    suspend fun getAnyOneLabelTemplateId(): Int?

    @Query("SELECT id FROM label_template WHERE id > :maxStandardId")
    suspend fun getNonStandardTemplateIds(maxStandardId: Int): List<Int>

}
