package ru.obmenia.scales.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

/**
 * Work on a label template that spans several item tables.
 */
@Dao
abstract class LabelTransactionDao {
    /**
     * After a template is saved, drops its text items that have neither a global nor a special
     * text, then its label items that have no row in any item table.
     */
    @Transaction
    open suspend fun clearEmptyItemsForTemplate(labelId: Int) {
        deleteEmptyTextItems(labelId)
        deleteEmptyItems(labelId)
    }

    @Query(
        "DELETE FROM item_text WHERE item IN (SELECT id FROM label_item WHERE template = :labelId) " +
            "AND id NOT IN (SELECT item_text FROM item_global_text) " +
            "AND id NOT IN (SELECT item_text FROM item_special_text)"
    )
    abstract suspend fun deleteEmptyTextItems(labelId: Int)

    @Query(
        "DELETE FROM label_item WHERE template = :labelId " +
            "AND id NOT IN (SELECT item FROM item_text) AND id NOT IN (SELECT item FROM item_barcode) " +
            "AND id NOT IN (SELECT item FROM item_graphic) AND id NOT IN (SELECT item FROM item_datamatrix) " +
            "AND id NOT IN (SELECT item FROM item_image)"
    )
    abstract suspend fun deleteEmptyItems(labelId: Int)
}
