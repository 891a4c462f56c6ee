/*
 * Moves the Room schema from version 25 to 26 by replacing the log table with an empty one.
 */
package ru.obmenia.scales.database.migrations

import android.util.Log
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Пересоздаёт таблицу LOG в БД
 */

class Migration25to26 : Migration(25, 26) {

    override fun migrate(database: SupportSQLiteDatabase) {
        Log.i("Migration23to24", "...")
        // Existing log rows are discarded, not copied.
        database.execSQL("DROP TABLE IF EXISTS `log`")
        // Room checks this table against its version 26 schema after migrating.
        database.execSQL("CREATE TABLE IF NOT EXISTS `log` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `time` INTEGER NOT NULL, `info` TEXT NOT NULL)")
    }
}
