package ru.obmenia.scales.database.model.label.item

/**
 * Таблица для свзяи один ко многим для объекта тектса и глобального текста
 **/
data class LabelItemGlobalText(
    val id: Int = 0, //номер записи
    val item_text:Int,   //номер объекта-текста
    val globalText: Int, //номер глобального текста


) {
    /**
     * Property globalText is stored as "global_text"; id defaults to 0 when not given.
     */
    companion object {
        const val TABLE_NAME = "item_global_text"
        const val COLUMN_ID = "id"
        const val COLUMN_ITEM_TEXT= "item_text"
        const val COLUMN_GLOBAL_TEXT = "global_text"


    }
}
