/*
 * Room entity for the prediction table: one row per recorded prediction, with its date, a session
 * id string and an integer duration. id defaults to 0 so that Room generates it on insert, and
 * column names come from the companion constants.
 */
package ru.obmenia.scales.libPredictionDatabase.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(
    tableName = Prediction.TABLE_NAME,
)
data class Prediction(

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = COLUMN_ID)
    val id: Long = 0,
    @ColumnInfo(name = COLUMN_DATE)
    val date: Date,
    @ColumnInfo(name = COLUMN_SESSION_ID)
    val sessionId: String,
    @ColumnInfo(name = COLUMN_DURATION)
    val duration: Int,
) {
    companion object {
        const val TABLE_NAME = "prediction"

        const val COLUMN_ID = "id"
        const val COLUMN_DATE = "date"
        const val COLUMN_SESSION_ID = "sessionId"
        const val COLUMN_DURATION = "duration"
    }
}
