/*
 * Room data access for item_datamatrix rows, where the owning item sits in the item column rather
 * than item_id; rows can be read by item or by id, inserted or updated singly or in batches, and
 * deleted by id.
 */
package ru.obmenia.scales.database.dao.label.item

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import ru.obmenia.scales.database.model.label.item.LabelItemDatamatrix

@Dao
interface LabelItemDatamatrixDao {
    @Query(
            """SELECT * FROM item_datamatrix WHERE item = :itemId"""
    )
    fun getByItem(itemId: Int): LabelItemDatamatrix?

    @Query(
            """SELECT * FROM item_datamatrix WHERE id = :id"""
    )
    fun getById(id: Int): LabelItemDatamatrix?

    @Insert
    fun insert(labelItemDatamatrix: LabelItemDatamatrix): Long

    @Update
    fun update(labelItemDatamatrix: LabelItemDatamatrix)

    @Query("""DELETE FROM item_datamatrix WHERE id = :id""")
    fun delete(id: Int)

    /**
     * Returns the new row ids in the same order as the list.
     */
    @Insert
    fun insertAll(labelItemDatamatrixList: List<LabelItemDatamatrix>): List<Long>

    @Update
    fun updateAll(items: List<LabelItemDatamatrix>)
}
