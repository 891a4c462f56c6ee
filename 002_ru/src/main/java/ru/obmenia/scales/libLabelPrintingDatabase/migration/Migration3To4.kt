package ru.obmenia.scales.libLabelPrintingDatabase.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Adds the label number and the marking code of each printed label.
 */
internal class Migration3To4 : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `print_label` ADD COLUMN `number` INTEGER")
        database.execSQL("ALTER TABLE `print_label` ADD COLUMN `marking_code` TEXT")
    }
}
