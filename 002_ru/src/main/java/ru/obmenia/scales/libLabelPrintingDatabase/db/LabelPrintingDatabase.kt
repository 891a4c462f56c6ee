/*
 * Declares the Room database that holds products, individual print labels and per-day, per-week,
 * per-month and per-year printed-label tables, and hands out one shared instance of it. Date,
 * label type and confirmation source columns are stored through the three registered converters.
 * getInstance builds the database lazily with double-checked locking on lockObject and applies the
 * migrations up to version 5. closeDatabaseInstance takes the same lock, closes that shared
 * instance and clears it, so the next getInstance call builds a fresh one.
 */
package ru.obmenia.scales.libLabelPrintingDatabase.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import ru.obmenia.scales.libLabelPrintingDatabase.db.converter.DateConverter
import ru.obmenia.scales.libLabelPrintingDatabase.db.converter.LabelTypeConverter
import ru.obmenia.scales.libLabelPrintingDatabase.db.converter.PrintingSourceConverter
import ru.obmenia.scales.libLabelPrintingDatabase.db.dao.PrintLabelDao
import ru.obmenia.scales.libLabelPrintingDatabase.db.dao.PrintedLabelsDailyDao
import ru.obmenia.scales.libLabelPrintingDatabase.db.dao.PrintedLabelsMonthlyDao
import ru.obmenia.scales.libLabelPrintingDatabase.db.dao.PrintedLabelsWeeklyDao
import ru.obmenia.scales.libLabelPrintingDatabase.db.dao.PrintedLabelsYearlyDao
import ru.obmenia.scales.libLabelPrintingDatabase.db.dao.ProductDao
import ru.obmenia.scales.libLabelPrintingDatabase.db.model.PrintLabel
import ru.obmenia.scales.libLabelPrintingDatabase.db.model.PrintedLabelsDaily
import ru.obmenia.scales.libLabelPrintingDatabase.db.model.PrintedLabelsMonthly
import ru.obmenia.scales.libLabelPrintingDatabase.db.model.PrintedLabelsWeekly
import ru.obmenia.scales.libLabelPrintingDatabase.db.model.PrintedLabelsYearly
import ru.obmenia.scales.libLabelPrintingDatabase.db.model.Product
import ru.obmenia.scales.libLabelPrintingDatabase.migration.Migration1To2
import ru.obmenia.scales.libLabelPrintingDatabase.migration.Migration2To3
import ru.obmenia.scales.libLabelPrintingDatabase.migration.Migration3To4
import ru.obmenia.scales.libLabelPrintingDatabase.migration.Migration4To5

/**
 * Raising CURRENT_VERSION_DATABASE needs a matching Migration added to the builder in getInstance,
 * because Room refuses to open an older file that has no migration path from its version.
 */
@Database(
    entities = [
        Product::class,
        PrintLabel::class,
        PrintedLabelsDaily::class,
        PrintedLabelsWeekly::class,
        PrintedLabelsMonthly::class,
        PrintedLabelsYearly::class,
    ],
    version = LabelPrintingDatabase.CURRENT_VERSION_DATABASE
)
@TypeConverters(
    DateConverter::class,
    LabelTypeConverter::class,
    PrintingSourceConverter::class
)
abstract class LabelPrintingDatabase : RoomDatabase() {

    /**
     * The DAO accessors are internal, so code outside this module reaches the tables only through
     * other code inside the module.
     */
    internal abstract fun productDao(): ProductDao
    internal abstract fun printLabelDao(): PrintLabelDao
    internal abstract fun printedLabelsDailyDao(): PrintedLabelsDailyDao
    internal abstract fun printedLabelsWeeklyDao(): PrintedLabelsWeeklyDao
    internal abstract fun printedLabelsMonthlyDao(): PrintedLabelsMonthlyDao
    internal abstract fun printedLabelsYearlyDao(): PrintedLabelsYearlyDao

    private var isStopped = false

    /**
     * Acts on the companion's shared instance rather than on the receiver, so any object obtained
     * earlier from getInstance is closed by this call.
     */
    fun closeDatabaseInstance() {
        synchronized(lockObject) {
            instance?.close()
            instance = null
        }
    }

    companion object {
        const val DATABASE_NAME = "obmenia_label_printing.db"
        const val CURRENT_VERSION_DATABASE = 5

        @Volatile
        private var instance: LabelPrintingDatabase? = null
        private val lockObject = Object()

        /**
         * Возвращает базу данных
         * Позволяет использовать один экземпляр
         */
        fun getInstance(context: Context): LabelPrintingDatabase {

            // A local builder keeps the migration list in one place; the steps from 1→2 through
            // 4→5 let a file at any version from 1 to 4 be upgraded one step at a time to 5.
            fun initDb() =
                Room.databaseBuilder(context, LabelPrintingDatabase::class.java, DATABASE_NAME)
                    .addMigrations(Migration1To2(), Migration2To3(), Migration3To4(), Migration4To5())
                    .build()

            // The first unlocked read skips the lock once the database exists. The second read,
            // inside synchronized, stops two threads that both saw null from each building a
            // database. @Volatile makes the assignment visible to the unlocked read.
            return instance ?: synchronized(lockObject) {
                instance ?: initDb().apply {
                    // File permissions are adjusted only once, right after the database is built;
                    // the boolean results of setReadable and setWritable are ignored.
                    val databasePath = context.getDatabasePath(DATABASE_NAME)
                    databasePath.setReadable(true)
                    databasePath.setWritable(true)
                }.also { instance = it }
            }
        }
    }
}
