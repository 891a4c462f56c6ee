/*
 * Upgrades the prediction database from schema version 2 to 3. It runs ALTER TABLE statements that
 * add a confirmation source to prediction items, and with-prediction and without-prediction
 * processed counters to the daily, monthly and yearly tables.
 */
package ru.obmenia.scales.libPredictionDatabase.migrations

import android.util.Log

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration2to3() : Migration(2, 3) {

    override fun migrate(database: SupportSQLiteDatabase) {
        Log.i("Migration2to3", "PredictionDatabase...")
        // SQLite only accepts a NOT NULL added column when it has a non-null default, so DEFAULT 0
        // gives existing rows the value 0.
        database.execSQL(
            "ALTER TABLE prediction_item\n" +
                    "ADD COLUMN confirmation_source INTEGER NOT NULL DEFAULT 0"
        )

        // The daily, monthly and yearly tables get the same two counters, and rows from earlier
        // versions start both at zero.
        database.execSQL(
            "ALTER TABLE prediction_daily\n" +
                    "ADD COLUMN processed_with_prediction_count INTEGER NOT NULL DEFAULT 0"
        )
        database.execSQL(
            "ALTER TABLE prediction_daily\n" +
                    "ADD COLUMN processed_without_prediction_count INTEGER NOT NULL DEFAULT 0"
        )

        database.execSQL(
            "ALTER TABLE prediction_monthly\n" +
                    "ADD COLUMN processed_with_prediction_count INTEGER NOT NULL DEFAULT 0"
        )
        database.execSQL(
            "ALTER TABLE prediction_monthly\n" +
                    "ADD COLUMN processed_without_prediction_count INTEGER NOT NULL DEFAULT 0"
        )

        database.execSQL(
            "ALTER TABLE prediction_yearly\n" +
                    "ADD COLUMN processed_with_prediction_count INTEGER NOT NULL DEFAULT 0"
        )
        database.execSQL(
            "ALTER TABLE prediction_yearly\n" +
                    "ADD COLUMN processed_without_prediction_count INTEGER NOT NULL DEFAULT 0"
        )
    }
    
}
