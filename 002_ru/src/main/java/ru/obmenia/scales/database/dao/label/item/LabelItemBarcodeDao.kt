package ru.obmenia.scales.database.dao.label.item

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import ru.obmenia.scales.database.model.label.item.LabelItemBarcode

@Dao
interface LabelItemBarcodeDao {

    /**
     * Null when no row matches. If several rows share the item id, Room returns the first.
     */
    @Query(
        """SELECT * FROM item_barcode WHERE item = :itemId"""
    )
    fun getByItem(itemId: Int): LabelItemBarcode?

    @Query(
        """SELECT * FROM item_barcode WHERE id = :id"""
    )
    fun getById(id: Int): LabelItemBarcode?

    @Insert
    fun insert(labelItemBarcode: LabelItemBarcode): Long

    /**
     * Matches by primary key, and a row that is not found is left alone without an error.
     */
    @Update
    fun update(labelItemBarcode: LabelItemBarcode)

    @Query(
        """DELETE FROM item_barcode WHERE id = :id"""
    )
    fun delete(id: Int)

    /**
     * Row ids come back in the order of the input list.
     */
    @Insert
    fun insertAll(labelItemBarcodes: List<LabelItemBarcode>): List<Long>


    @Update
    fun updateAll(labelItemBarcodes: List<LabelItemBarcode>)
}
