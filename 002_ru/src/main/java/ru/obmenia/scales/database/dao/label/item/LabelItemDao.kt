/*
 * Room data-access interface for label items, which belong to a template through the
 * template column. Every call here is blocking, not suspend.
 */
package ru.obmenia.scales.database.dao.label.item

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import ru.obmenia.scales.database.model.label.item.LabelItem

@Dao
interface LabelItemDao {

    @Insert
    fun insert(labelItem: LabelItem): Long

    @Insert
    fun insertAll(labelItems: List<LabelItem>): List<Long>

    @Update
    fun update(labelItem: LabelItem)

    /**
     * Returns rows flagged deleted as well, while getByTemplateWithoutDeleted keeps only deleted =
     * 0. Both sort by id.
     */
    @Query("SELECT * FROM label_item WHERE template = :templateId ORDER BY id ASC")
    fun getByTemplate(templateId: Int): List<LabelItem>

    @Update
    fun updateAll(items: List<LabelItem>)

    /**
     * Removes the rows outright rather than setting their deleted flag.
     */
    @Query("DELETE FROM label_item WHERE template = :templateId")
    fun deleteAllByTemplate(templateId: Int)

    @Query("SELECT * FROM label_item WHERE id = :itemId")
    fun getById(itemId: Int): LabelItem

    @Query("SELECT * FROM label_item WHERE template = :templateId AND deleted = 0 ORDER BY id ASC")
    fun getByTemplateWithoutDeleted(templateId: Int): List<LabelItem>
}
