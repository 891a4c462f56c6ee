package ru.obmenia.scales.database.model.label.item

/**
 * Таблица для свзяи один к одному для объекта и штрихкода
 **/
data class LabelItemDatamatrix(
    val id: Int, //номер штрихкода
    val item: Int,     //номер объекта к которому привязан штрихкод
    val height:Int, //высота штрихкода
    val width:Int, //ширина штрихкода
    val orientation:Int?, //ориентация штрихкода на принтере

) {
    /**
     * Unlike the barcode table, there are no line_verification or structure_number columns here,
     * and width is not nullable.
     */
    companion object {
        const val TABLE_NAME = "item_datamatrix"
        const val COLUMN_ID = "id"
        const val COLUMN_ITEM= "item"
        const val COLUMN_HEIGHT = "height"
        const val COLUMN_WIDTH = "width"
        const val COLUMN_ORIENTATION = "orientation"
    }
}
