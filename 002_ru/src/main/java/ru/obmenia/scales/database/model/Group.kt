/*
 * Maps rows of the Room table "group" to an integer id and a name, with the table and column names
 * kept as constants for the entity's annotations.
 */
package ru.obmenia.scales.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = Group.TABLE_NAME)
data class Group(
    @PrimaryKey @ColumnInfo(name= COLUMN_ID) val id: Int,
    @ColumnInfo(name = COLUMN_NAME) val name: String,
) {
    companion object Companion{

        //<editor-fold desc="Table name and columns">
        const val TABLE_NAME = "group"

        const val COLUMN_ID = "id"

        const val COLUMN_NAME = "name"
        //</editor-fold>
    }
}
