package ru.obmenia.scales.database

import androidx.room.Room
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.libLabelPrintingDatabase.db.LabelPrintingDatabase
import ru.obmenia.scales.libPredictionDatabase.db.PredictionDatabase
import ru.obmenia.scales.service.StartedService
import ru.obmenia.scales.service.app.ApplicationService

/**
 * Database files of the oldest versions that the migrations name (the service's 2, the prediction and
 * label-printing statistics' 1), upgraded to the current versions by the service's start.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationService::class)
class DatabaseUpgradeFromStartTest {
    @Test
    fun theStartUpgradesTheOldestFilesThroughEveryMigration() {
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<ApplicationService>()
        // The older install's folder, where its device info file lies.
        val deviceInfo = File(Constants.PATH_TO_DEVICE_INFO_FOLDER, "ms_device_info.txt").apply { parentFile!!.mkdirs() }
        Room.databaseBuilder(app, ScalesDatabase::class.java, ScalesDatabase.DATABASE_NAME).build().apply {
            openHelper.writableDatabase.run {
                // A file from before the last table existed, with the settings as version 2 kept them.
                execSQL("DROP TABLE label_image_override")
                execSQL("INSERT INTO setting (code, name, value, deleted) VALUES (5, 'BARCODE_STRUCTURE', '@{PREFIX:2}@{CODE:5}@{WEIGHT:5}@{CHECKSUM:<EAN_13>}', 0)")
                execSQL("INSERT INTO setting (code, name, value, deleted) VALUES (21, 'MODEL_SCALES', 'M-15', 0)")
                execSQL("INSERT INTO setting (code, name, value, deleted) VALUES (1504, 'PREDICTION_STATISTIC_SETTINGS', ?, 0)",
                    arrayOf("""{"isOn":true,"savePicture":true,"saveStatisticInFiles":false,"predictionStatisticConfig":{"numberOfDaysOfPredictions":3}}"""))
                version = 2
            }
            close()
        }
        val now = System.currentTimeMillis()
        val midYear = Calendar.getInstance().apply { set(2023, Calendar.JULY, 15, 13, 30) }.timeInMillis
        Room.databaseBuilder(app, PredictionDatabase::class.java, PredictionDatabase.DATABASE_NAME).build().apply {
            openHelper.writableDatabase.run {
                // Version 1 had no processed counts nor confirmation source (2to3 adds them).
                listOf("daily", "monthly", "yearly").forEach { period ->
                    execSQL("ALTER TABLE prediction_$period DROP COLUMN processed_with_prediction_count")
                    execSQL("ALTER TABLE prediction_$period DROP COLUMN processed_without_prediction_count")
                }
                execSQL("ALTER TABLE prediction_item DROP COLUMN confirmation_source")
                execSQL("INSERT INTO product (id, code, name) VALUES (1, 5, 'Яблоки')")
                execSQL("INSERT INTO prediction_yearly (date, product_id, weightings_count, top_1_count, top_2_count, top_3_count, top_4_count, top_5_count) VALUES ($midYear, 1, 4, 3, 1, 0, 0, 0)")
                version = 1
            }
            close()
        }
        Room.databaseBuilder(app, LabelPrintingDatabase::class.java, LabelPrintingDatabase.DATABASE_NAME).build().apply {
            openHelper.writableDatabase.run {
                // Version 1 had neither the printed-label totals (2to3) nor a label's number and marking code (3to4).
                listOf("daily", "weekly", "monthly", "yearly").forEach { execSQL("DROP TABLE printed_labels_$it") }
                execSQL("ALTER TABLE print_label DROP COLUMN number")
                execSQL("ALTER TABLE print_label DROP COLUMN marking_code")
                execSQL("INSERT INTO print_label (product_id, label_type, print_date) VALUES (1, 0, $now)")
                version = 1
            }
            close()
        }

        StartedService().use { started ->
            val db = ScalesDatabase.getInstance(app).openHelper.readableDatabase
            fun values(sql: String) = db.query(sql).use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
            assertEquals(36, db.version)
            assertEquals(listOf("label_image_override"), values("SELECT name FROM sqlite_master WHERE name = 'label_image_override'"))
            // 2to3 adds the templates 1 to 15; 18to19 and 28to29 the templates 101, 102, 103.
            assertEquals((1..15).map(Int::toString) + listOf("101", "102", "103"), values("SELECT id FROM label_template ORDER BY id"))
            // 18to19 and 28to29 turn the single barcode structure into the list 1, 6, 7.
            assertEquals(listOf(1, 6, 7), Regex("\"number\":(\\d+)").findAll(values("SELECT value FROM setting WHERE code = 5").single()).map { it.groupValues[1].toInt() }.toList())
            // 21to22 and 24to25 move the model into the device's info file.
            assertEquals(listOf("1"), values("SELECT deleted FROM setting WHERE code = 21"))
            assertTrue(deviceInfo.readLines().contains("MODEL_SCALES=M-15"))
            val settings = started.service.commonSettingManager
            // 32to33 stops saving the predictions' pictures.
            val statistic = runBlocking { settings[SettingType.PREDICTION_STATISTIC_SETTINGS] }
            assertFalse(statistic.contains("\"savePicture\":true"))
            assertTrue(statistic.contains("\"numberOfDaysOfPredictions\":3"))

            val predictions = PredictionDatabase.getInstance(app).openHelper.readableDatabase
            assertEquals(PredictionDatabase.CURRENT_VERSION_DATABASE, predictions.version)
            // 1to2 moves a year's statistics to the first moment of that year; 2to3 adds the counts as 0.
            val newYear = Calendar.getInstance().apply { clear(); set(2023, Calendar.JANUARY, 1) }.timeInMillis
            predictions.query("SELECT date, processed_with_prediction_count FROM prediction_yearly").use {
                assertTrue(it.moveToFirst()); assertEquals(newYear, it.getLong(0)); assertEquals(0, it.getInt(1))
            }
            val labels = LabelPrintingDatabase.getInstance(app).openHelper.readableDatabase
            assertEquals(LabelPrintingDatabase.CURRENT_VERSION_DATABASE, labels.version)
            labels.query("SELECT print_date, number, marking_code FROM print_label").use {
                assertTrue(it.moveToFirst()); assertEquals(now, it.getLong(0)); assertTrue(it.isNull(1) && it.isNull(2))
            }
            assertEquals(0, labels.query("SELECT count(*) FROM printed_labels_yearly").use { it.moveToFirst(); it.getInt(0) })
        }
    }
}
