/*
 * Runs a version step from a bundled SQL script. For old version 5 and new version 6, it opens the
 * asset migrations/migration5to6.sql, splits the UTF-8 text at every ';' and executes each
 * non-blank piece in file order.
 */
package ru.obmenia.scales.database.migrations

import android.content.Context
import android.util.Log

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class SimpleMigration(private val oldVersion: Int, private val newVersion: Int, private val context: Context) :
    Migration(
        oldVersion,
        newVersion
    ) {
    override fun migrate(database: SupportSQLiteDatabase) {
        val migrations =
            context.applicationContext.assets.open("migrations/migration${oldVersion}to$newVersion.sql").use { it.readBytes() }.toString(Charsets.UTF_8).split(";")
        for(migration in migrations) {
            // Blank pieces, such as whatever follows the final ';', are skipped.
            if(!migration.isBlank()) {
                Log.i("Migration${oldVersion}to${newVersion}", "NEW QUERY:\n $migration\n------------------------")
                database.execSQL(migration)
            }
        }
    }
}
