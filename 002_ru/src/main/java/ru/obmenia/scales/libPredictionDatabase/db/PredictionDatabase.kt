/*
 * Defines the Room database of products, predictions and their daily, monthly and yearly tables,
 * and hands out one shared instance of it. Callers get the database through getInstance, which
 * builds it once under a lock and registers a migration for each step from version 1 up to the
 * current version. Each table is then reached through the abstract DAO accessors that Room
 * implements. closeDatabaseInstance closes and clears the shared instance under the same lock, so
 * the next getInstance call builds a new one.
 */
package ru.obmenia.scales.libPredictionDatabase.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import ru.obmenia.scales.libPredictionDatabase.db.converter.DateConverter
import ru.obmenia.scales.libPredictionDatabase.db.dao.PredictionDailyDao
import ru.obmenia.scales.libPredictionDatabase.db.dao.PredictionDao
import ru.obmenia.scales.libPredictionDatabase.db.dao.PredictionItemDao
import ru.obmenia.scales.libPredictionDatabase.db.dao.PredictionMonthlyDao
import ru.obmenia.scales.libPredictionDatabase.db.dao.PredictionYearlyDao
import ru.obmenia.scales.libPredictionDatabase.db.dao.ProductDao
import ru.obmenia.scales.libPredictionDatabase.db.model.Prediction
import ru.obmenia.scales.libPredictionDatabase.db.model.PredictionYearly
import ru.obmenia.scales.libPredictionDatabase.db.model.PredictionDaily
import ru.obmenia.scales.libPredictionDatabase.db.model.PredictionItem
import ru.obmenia.scales.libPredictionDatabase.db.model.PredictionMonthly
import ru.obmenia.scales.libPredictionDatabase.db.model.Product
import ru.obmenia.scales.libPredictionDatabase.migrations.Migration1to2
import ru.obmenia.scales.libPredictionDatabase.migrations.Migration2to3

/**
 * The version comes from the companion constant, so raising it needs a matching migration branch
 * in getInstance; exportSchema asks Room to export each version's schema.
 */
@Database(
    entities =
    [
        Product::class,
        Prediction::class,
        PredictionItem::class,
        PredictionDaily::class,
        PredictionMonthly::class,
        PredictionYearly::class
    ],
    views = [
    ],
    version = PredictionDatabase.CURRENT_VERSION_DATABASE,
    autoMigrations = [
    ],
    exportSchema = true
)
@TypeConverters(value = [DateConverter::class])
abstract class PredictionDatabase : RoomDatabase() {
    abstract fun productDao(): ProductDao
    abstract fun predictionDao(): PredictionDao
    abstract fun predictionItemDao(): PredictionItemDao
    abstract fun predictionDailyDao(): PredictionDailyDao
    abstract fun predictionMonthlyDao(): PredictionMonthlyDao
    abstract fun predictionYearlyDao(): PredictionYearlyDao

    companion object {

        // куда мигрировать
        const val CURRENT_VERSION_DATABASE = 3
        const val DATABASE_NAME = "obmenia_predictions.db"

        @Volatile
        private var instance: PredictionDatabase? = null
        private val lockObject = Any()

        fun getInstance(context: Context): PredictionDatabase {
            // Kept as a lambda so the builder runs only inside the lock, and only when no instance
            // exists yet.
            val initDb = {
                val dbBuilder =
                    Room.databaseBuilder(context, PredictionDatabase::class.java, DATABASE_NAME)

                for (ver in 1..<CURRENT_VERSION_DATABASE) {
                    // With CURRENT_VERSION_DATABASE = 3, the loop visits 1 and 2 and adds
                    // Migration1to2 and then Migration2to3, so a version 1 file is upgraded one
                    // step at a time.
                    when (ver) {
                        1 -> dbBuilder.addMigrations(
                            Migration1to2(),
                        )

                        2 -> dbBuilder.addMigrations(
                            Migration2to3(),
                        )
                    }
                }
                dbBuilder.build()
            }
            // Double-checked locking: reading the volatile field without the lock is the fast
            // path, and the second check inside the lock stops two threads from both building a
            // database.
            return instance ?: synchronized(lockObject) {
                instance?.let { return it }
                val db = initDb()

                val file = context.getDatabasePath(DATABASE_NAME)
                file.setReadable(true);
                file.setWritable(true);
                instance = db
                instance!!
            }
        }
    }

    fun closeDatabaseInstance() {
        synchronized(lockObject) {
            instance?.close()

            instance = null
        }
    }

    private var isStopped = false
}
