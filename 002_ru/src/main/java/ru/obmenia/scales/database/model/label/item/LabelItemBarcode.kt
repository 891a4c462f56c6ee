package ru.obmenia.scales.database.model.label.item

/**
 * Таблица для связи один к одному для объекта и штрихкода
 **/
data class LabelItemBarcode(
    val id: Int, //номер штрихкода
    val item: Int,     //номер объекта к которому привязан втирхкод
    val height:Int, //высота штрихкода
    val width:Int? = 25, //ширина штрихкода
    val lineVerification:Boolean, //контрольная линия у штрихкода
    val orientation:Int?, //ориентация штрихкода на принтере
    val number: Int?  //коды структур в базе данных

) {
    /**
     * The property number is stored in the "structure_number" column; the width default of 25
     * applies only when a width is not passed.
     */
    companion object {
        const val TABLE_NAME = "item_barcode"
        const val COLUMN_ID = "id"
        const val COLUMN_ITEM= "item"
        const val COLUMN_HEIGHT = "height"
        const val COLUMN_WIDTH = "width"
        const val COLUMN_LINE_VERIFICATION = "line_verification"
        const val COLUMN_ORIENTATION = "orientation"
        const val COLUMN_STRUCTURE_NUMBER = "structure_number"
    }
}
