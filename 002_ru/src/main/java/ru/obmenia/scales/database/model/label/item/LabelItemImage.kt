package ru.obmenia.scales.database.model.label.item

/**
 * Таблица для связи один к одному для объекта и картинки
 **/
data class LabelItemImage(
    val item: Int,     //номер объекта к которому привязана картинка
    val image: Int, //номер картинки
    val orientation:Int?, //ориентация картинки на принтере

    ) {
    /**
     * This table has no id column, unlike the other item tables.
     */
    companion object {
        const val TABLE_NAME = "item_image"
        const val COLUMN_ITEM = "item"
        const val COLUMN_IMAGE= "image"
        const val COLUMN_ORIENTATION = "orientation"
    }
}
