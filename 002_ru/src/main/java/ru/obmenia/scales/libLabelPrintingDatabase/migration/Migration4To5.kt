package ru.obmenia.scales.libLabelPrintingDatabase.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Adds the label type to the unique index of the daily counters, so each type of a product keeps
 * its own row per day.
 */
internal class Migration4To5 : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DROP INDEX IF EXISTS `index_printed_labels_daily_date_product_id`")
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_printed_labels_daily_date_product_id_labelType` ON `printed_labels_daily` (`date`, `product_id`, `labelType`)")
    }
}
