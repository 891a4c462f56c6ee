/*
 * Room migration from schema version 1 to 2 that rewrites the date column of every
 * prediction_yearly row: it walks all rows with a cursor, computes a replacement millisecond value
 * per row through generateNewDate and writes it back with one UPDATE keyed by id.
 */
package ru.obmenia.scales.libPredictionDatabase.migrations

import android.util.Log
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import java.util.Date
import ru.obmenia.scales.common.extensions.setMinDayOfMonth
import ru.obmenia.scales.common.extensions.setMinMonth
import ru.obmenia.scales.common.extensions.setMinTime

class Migration1to2 : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Приводим date каждой строки prediction_yearly к началу года
        Log.i("Migration1to2", "PredictionDatabase...")

        val cursor = database.query("SELECT * FROM prediction_yearly")
        // On an empty table moveToFirst returns false, so no UPDATE runs.
        if (cursor.moveToFirst()) {
            do {
                val oldDate = cursor.getLong(cursor.getColumnIndex("date"))
                val newDate = generateNewDate(oldDate)
                val id = cursor.getLong(cursor.getColumnIndex("id"))

                Log.i("Migration1to2", "date=${newDate}")

                database.execSQL("UPDATE prediction_yearly SET date = ${newDate} WHERE id = ${id};")
            } while (cursor.moveToNext())
        }
        cursor.close()
    }

    private fun generateNewDate(date: Long): Long {
        // Wraps the stored milliseconds in a Date, applies the three setMin extensions in this
        // order and returns the resulting time in milliseconds.
        return Date(date).setMinTime().setMinMonth().setMinDayOfMonth().time
    }
}
