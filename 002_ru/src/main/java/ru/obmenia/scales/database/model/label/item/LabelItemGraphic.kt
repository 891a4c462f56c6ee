package ru.obmenia.scales.database.model.label.item

/**
 * Таблица для связи один к одному для объекта и графики
 **/
data class LabelItemGraphic(
    val id: Int, //номер графики
    val item: Int,     //номер объекта к которому привязана графика
    val xEnd:Int, //конечная координата по x
    val yEnd:Int, //конечная координата по y

    ) {
    /**
     * The properties xEnd and yEnd are stored as "x_end" and "y_end", not under their property
     * names.
     */
    companion object {
        const val TABLE_NAME = "item_graphic"
        const val COLUMN_ID = "id"
        const val COLUMN_ITEM= "item"
        const val COLUMN_X_END = "x_end"
        const val COLUMN_Y_END = "y_end"

    }
}
