package ru.obmenia.scales.database.dao.label.item

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import ru.obmenia.scales.database.model.label.item.LabelItemText

@Dao
interface LabelItemTextDao {

    @Query(
        """SELECT * FROM item_text WHERE item = :itemId"""
    )
    /**
     * Null when the item has no text. If several rows match, the first is returned.
     */
    fun getByItemId(itemId: Int): LabelItemText?

    @Query(
        """SELECT * FROM item_text WHERE id = :id"""
    )
    fun getById(id: Int): LabelItemText?

    @Insert
    fun insert(labelItemText: LabelItemText): Long

    @Update
    fun update(labelItemText: LabelItemText)

    @Query("""DELETE FROM item_text WHERE id = :id""")
    fun deleteById(id: Int)

    @Query("""DELETE FROM item_text WHERE item = :itemId""")
    fun deleteByItemId(itemId: Int)

    /**
     * Finds the text by its label item id and deletes its global and special texts before the text
     * row itself, so no child rows are left pointing at a removed id. All steps run in one
     * transaction, and nothing happens when no text exists.
     */
    @Transaction
    fun deleteByLabelItemIdTransaction(itemId: Int){
        getByItemId(itemId)?.let { element ->
            deleteItemGlobalTextByItemTextId(element.id)
            deleteItemSpecialTextByItemTextId(element.id)
            deleteById(element.id)
        }
    }

    /**
     * Runs the same cascade, but keyed by the text row's own id.
     */
    @Transaction
    fun deleteByLabelItemTextIdTransaction(itemId: Int){
        getById(itemId)?.let { element ->
            deleteItemGlobalTextByItemTextId(element.id)
            deleteItemSpecialTextByItemTextId(element.id)
            deleteById(element.id)
        }
    }

    /**
     * Mirrors the query in LabelItemGlobalTextDao so the cascade can run inside this DAO's
     * transaction.
     */
    @Query("""DELETE FROM item_global_text WHERE item_text = :itemTextId""")
    fun deleteItemGlobalTextByItemTextId(itemTextId: Int)

    @Query("""DELETE FROM item_special_text WHERE item_text = :itemTextId""")
    fun deleteItemSpecialTextByItemTextId(itemTextId: Int)

    @Insert
    fun insertAll(labelItemTexts: List<LabelItemText>): List<Long>

    @Update
    fun updateAll(items: List<LabelItemText>)
}
