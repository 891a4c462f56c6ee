package ru.obmenia.scales.libLabelPrintingDatabase.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Adds the per-period counter tables (daily, weekly, monthly, yearly) as their entities define them.
 */
internal class Migration2To3 : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `printed_labels_daily` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `product_id` INTEGER, `labelType` INTEGER NOT NULL, `count` INTEGER NOT NULL)")
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_printed_labels_daily_date_product_id` ON `printed_labels_daily` (`date`, `product_id`)")
        for (period in listOf("weekly", "monthly", "yearly")) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `printed_labels_$period` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `product_id` INTEGER, `label_type` INTEGER NOT NULL, `count` INTEGER NOT NULL)")
        }
    }
}
