package ru.obmenia.scales.database.dao.label.item

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import ru.obmenia.scales.database.model.label.item.LabelItemSpecialText

@Dao
interface LabelItemSpecialTextDao {

    /**
     * Keyed by the parent text's id. If several rows match, the first is returned.
     */
    @Query(
        """SELECT * FROM item_special_text WHERE item_text = :itemId"""
    )
    fun getByItemText(itemId: Int): LabelItemSpecialText?

    @Query(
        """SELECT * FROM item_special_text WHERE id = :id"""
    )
    fun getById(id: Int): LabelItemSpecialText?

    @Insert
    fun insert(labelItemText: LabelItemSpecialText): Long

    @Update
    fun update(labelItemText: LabelItemSpecialText)

    /**
     * Keyed by the parent text id, so every special text of that text item is removed.
     */
    @Query("""DELETE FROM item_special_text WHERE item_text = :id""")
    fun delete(id: Int)

    @Query("""DELETE FROM item_special_text WHERE item_text = :itemTextId""")
    fun deleteByItemTextId(itemTextId: Int)

    /**
     * Empties the whole table for all text items.
     */
    @Query("DELETE FROM item_special_text")
    fun deleteAll()

    @Insert
    fun insertAll(labelItemTexts: List<LabelItemSpecialText>): List<Long>

    @Update
    fun updateAll(items: List<LabelItemSpecialText>)

    /**
     * Returns only ids, without loading the rows.
     */
    @Query("SELECT id FROM item_special_text")
    suspend fun getAllIds(): List<Int>
}
