/*
 * Room data access for label_item_global_text rows, each tied to a text item through item_text_id.
 * Rows are read by that link or by their own id, written singly or in batches, and deleted per
 * text item or all at once. getAllIds lists every id and is the only suspend call here.
 */
package ru.obmenia.scales.database.dao.label.item

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import ru.obmenia.scales.database.model.label.item.LabelItemGlobalText

@Dao
interface LabelItemGlobalTextDao {

    @Query(
        """SELECT * FROM label_item_global_text WHERE item_text_id = :itemId"""
    )
    fun getByItemText(itemId: Int): LabelItemGlobalText?

    @Query(
        """SELECT * FROM label_item_global_text WHERE id = :id"""
    )
    fun getById(id: Int): LabelItemGlobalText?

    @Insert
    fun insert(labelItemText: LabelItemGlobalText): Long

    @Update
    fun update(labelItemText: LabelItemGlobalText)

    @Query("""DELETE FROM label_item_global_text WHERE item_text_id = :imageId""")
    fun delete(itemId: Int, imageId: Int)

    @Query("""DELETE FROM label_item_global_text WHERE item_text_id = :itemTextId""")
    fun deleteByItemTextId(itemTextId: Int)

    /**
     * Clears the whole table with no filter.
     */
    @Query("DELETE FROM label_item_global_text")
    fun deleteAll()

    @Insert
    fun insertAll(labelItemTexts: List<LabelItemGlobalText>): List<Long>

    @Update
    fun updateAll(items: List<LabelItemGlobalText>)

    @Query("SELECT id FROM label_item_global_text")
    suspend fun getAllIds(): List<Int>
}
