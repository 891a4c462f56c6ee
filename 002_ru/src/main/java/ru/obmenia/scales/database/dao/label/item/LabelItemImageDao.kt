/*
 * Room data access for label_item_image rows linked to items by item_id, with lookup by item and
 * single and batch writes. It has two deletes: one removes a single row checked against both its
 * item and its id, the other removes every image of a list of items.
 */
package ru.obmenia.scales.database.dao.label.item

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import ru.obmenia.scales.database.model.label.item.LabelItemImage

@Dao
interface LabelItemImageDao {

    @Query(
        """SELECT * FROM label_item_image 
            WHERE item_id = :itemId"""
    )
    fun getByItem(itemId: Int): LabelItemImage?

    @Insert
    fun insert(labelItemImage: LabelItemImage): Long

    @Update
    fun update(labelItemImages: LabelItemImage)

    @Query("""
        DELETE FROM label_item_image 
        WHERE item_id = :itemId AND id = :imageId""")
    fun delete(itemId: Int, imageId: Int)

    /**
     * An empty list matches no rows, so nothing is deleted.
     */
    @Query("""DELETE FROM label_item_image WHERE item_id in (:itemIds)""")
    fun deleteForItems(itemIds: List<Int>)

    @Insert
    fun insertAll(labelItemImages: List<LabelItemImage>): List<Long>

    @Update
    fun updateAll(items: List<LabelItemImage>)
}
