/*
 * Holds one recognition_system row, with companion constants naming its table and columns for
 * queries.
 */
package ru.obmenia.scales.database.model

data class RecognitionSystem(
    val id: Int,
    val type: String
) {
    companion object {
        const val TABLE_NAME = "recognition_system"
        const val COLUMN_ID = "id"
        const val COLUMN_TYPE = "type"
    }
}
