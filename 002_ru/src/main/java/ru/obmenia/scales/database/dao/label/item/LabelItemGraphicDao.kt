/*
 * Room data access for item_graphic rows, keyed by their own id and linked to an item through the
 * item column; it offers lookup by either key, single and batch insert and update, and delete by
 * id.
 */
package ru.obmenia.scales.database.dao.label.item

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import ru.obmenia.scales.database.model.label.item.LabelItemGraphic

@Dao
interface LabelItemGraphicDao {

    @Query(
        """SELECT * FROM item_graphic WHERE item = :itemId"""
    )
    /**
     * Returns null when the item has no graphic row.
     */
    fun getByItem(itemId: Int): LabelItemGraphic?

    @Query(
        """SELECT * FROM item_graphic WHERE id = :id"""
    )
    fun getById(id: Int): LabelItemGraphic?

    @Insert
    fun insert(labelItemGraphic: LabelItemGraphic): Long

    @Update
    fun update(labelItemGraphic: LabelItemGraphic)

    /**
     * Deletes by the graphic's own id, as getById reads it, not by its item's id.
     */
    @Query(
        """DELETE FROM item_graphic WHERE id = :id"""
    )
    fun delete(id: Int)


    @Insert
    fun insertAll(labelItemGraphics: List<LabelItemGraphic>): List<Long>

    @Update
    fun updateAll(items: List<LabelItemGraphic>)
}
