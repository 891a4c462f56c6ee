/*
 * Room migration from schema 24 to 25 that refills the model and serial number in the device info
 * file from setting rows flagged deleted, such as those Migration21to22 flags. It first loads the
 * file, then reads the code 21 and code 10 rows with deleted=1. A database value replaces a file
 * value only when the file's value is blank or equals the SettingType default, or, for the serial
 * number, equals "220420". The result is saved with saveInMainThread.
 */
package ru.obmenia.scales.database.migrations

import android.content.Context
import android.util.Log
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import java.io.File
import kotlinx.coroutines.runBlocking
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.util.CustomSystemConfigFileSaver
import ru.obmenia.scales.database.model.enums.SettingType

class Migration24to25(val context: Context) : Migration(24, 25) {

    private val deviceInfoFile = File(Constants.PATH_TO_DEVICE_INFO_FOLDER + "/ms_device_info.txt")

    override fun migrate(database: SupportSQLiteDatabase) {
        Log.i("Migration24to25", "...")
        val customSystemConfigFileSaver = CustomSystemConfigFileSaver(deviceInfoFile)
        // Load the current device info file before comparing its values
        runBlocking { customSystemConfigFileSaver.readFile(context) }
        val model = getModelFromDB(database)
        val serialNumber = getSerialNumberFromDatabase(database)
        val modelInSystem = customSystemConfigFileSaver.getValue("MODEL_SCALES")
        val snInSystem = customSystemConfigFileSaver.getValue("SERIAL_NUMBER")
        LoggerApp.debug("Migration24to25", "from db: SN: $serialNumber; from system: SN: $snInSystem")
        // Example: if the file's SERIAL_NUMBER is blank and a database row has a value, that value
        // is written. A file value that is not blank, not the default and not 220420 is kept. Any
        // file value is also kept when the database has none.
        if (snInSystem.isNullOrBlank() || snInSystem == SettingType.SERIAL_NUMBER.default || snInSystem == "220420") {
            if (serialNumber != null) {
                customSystemConfigFileSaver.updateFieldValue("SERIAL_NUMBER", serialNumber)
            }
        }
        if (modelInSystem.isNullOrBlank() || modelInSystem == SettingType.MODEL_SCALES.default) {
            if (model != null) { customSystemConfigFileSaver.updateFieldValue("MODEL_SCALES", model) }
        }
        customSystemConfigFileSaver.saveInMainThread(context)
    }

    private fun getModelFromDB(database: SupportSQLiteDatabase): String? {
        var model: String? = null
        val cursor = database.query("SELECT * FROM setting WHERE code=21 AND deleted=1")
        if (cursor.moveToFirst()) {
            do {
                val value = cursor.getString(cursor.getColumnIndex("value"))
                model = value
                LoggerApp.debug("Migration24to25", "model=$model")
            } while (cursor.moveToNext())
        }
        cursor.close()
        return model
    }

    private fun getSerialNumberFromDatabase(database: SupportSQLiteDatabase): String? {
        var SN: String? = null
        val cursor = database.query("SELECT * FROM setting WHERE code=10 AND deleted=1")
        if (cursor.moveToFirst()) {
            do {
                val value = cursor.getString(cursor.getColumnIndex("value"))
                SN = value
                LoggerApp.debug("Migration24to25", "SN=$SN")
            } while (cursor.moveToNext())
        }
        cursor.close()
        return SN
    }
}
