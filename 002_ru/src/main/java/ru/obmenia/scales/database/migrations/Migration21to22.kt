/*
 * Room migration from schema 21 to 22 that moves four values out of the setting table into the
 * device info file. Each reader queries the live rows (deleted=0) for one code, keeps the value
 * and flags those rows deleted, so the data leaves the database as it goes to the file. migrate
 * runs all four readers first. It then hands only the non-null values to a
 * CustomSystemConfigFileSaver and calls launchSaving once at the end.
 */
package ru.obmenia.scales.database.migrations

import android.content.Context
import android.util.Log
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import java.io.File
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.util.CustomSystemConfigFileSaver

class Migration21to22(private val context: Context) : Migration(21, 22) {

    /**
     * Migration24to25 reads back the same path.
     */
    private val deviceInfoFile = File(Constants.PATH_TO_DEVICE_INFO_FOLDER + "/ms_device_info.txt")

    override fun migrate(database: SupportSQLiteDatabase) {
        Log.i("Migration21to22", "...")
        val customSystemConfigFileSaver = CustomSystemConfigFileSaver(deviceInfoFile)
        val model = getModelFromDB(database)
        val serialNumber = getSerialNumberFromDatabase(database)
        val scaleSettings = getScaleSettingsFromDatabase(database)
        val printerSettings = getPrinterSettingsFromDatabase(database)
        // Code 21 maps to MODEL_SCALES, 10 to SERIAL_NUMBER, 601 to SCALES_SETTINGS and 508 to
        // PRINTER_SETTINGS. A value with no live row is never passed to the saver.
        if (model != null) { customSystemConfigFileSaver.updateFieldValue("MODEL_SCALES", model) }
        if (serialNumber != null) { customSystemConfigFileSaver.updateFieldValue("SERIAL_NUMBER", serialNumber) }
        if (scaleSettings != null) { customSystemConfigFileSaver.updateFieldValue("SCALES_SETTINGS", scaleSettings) }
        if (printerSettings != null) { customSystemConfigFileSaver.updateFieldValue("PRINTER_SETTINGS", printerSettings) }
        // Runs after every field update, so a single save covers all four values. The saver here
        // is built without first reading the existing file.
        customSystemConfigFileSaver.launchSaving(context)
    }

    private fun getModelFromDB(database: SupportSQLiteDatabase): String? {
        var model: String? = null
        val cursor = database.query("SELECT * FROM setting WHERE code=21 AND deleted=0")
        // The loop walks every live row. With two rows for code 21, the second value overwrites
        // the first, so the last row returned wins. An empty result leaves model null.
        if (cursor.moveToFirst()) {
            do {
                val value = cursor.getString(cursor.getColumnIndex("value"))
                model = value
                Log.i("Migration21to22", "model=$model")
                // Flags every code-21 row deleted, not just the current one. Migration24to25 later
                // finds these values again through deleted=1.
                database.execSQL("UPDATE setting SET deleted = '1' WHERE code = 21")
            } while (cursor.moveToNext())
        }
        cursor.close()
        return model
    }

    private fun getSerialNumberFromDatabase(database: SupportSQLiteDatabase): String? {
        var SN: String? = null
        val cursor = database.query("SELECT * FROM setting WHERE code=10 AND deleted=0")
        if (cursor.moveToFirst()) {
            do {
                val value = cursor.getString(cursor.getColumnIndex("value"))
                SN = value
                Log.i("Migration21to22", "serialNumber=$SN")
                database.execSQL("UPDATE setting SET deleted = '1' WHERE code = 10")
            } while (cursor.moveToNext())
        }
        cursor.close()
        return SN
    }

    private fun getScaleSettingsFromDatabase(database: SupportSQLiteDatabase): String? {
        var settings: String? = null
        val cursor = database.query("SELECT * FROM setting WHERE code=601 AND deleted=0")
        if (cursor.moveToFirst()) {
            do {
                val value = cursor.getString(cursor.getColumnIndex("value"))
                settings = value
                Log.i("Migration21to22", "scaleSettings=$settings")
                database.execSQL("UPDATE setting SET deleted = '1' WHERE code = 601")
            } while (cursor.moveToNext())
        }
        cursor.close()
        return settings
    }

    private fun getPrinterSettingsFromDatabase(database: SupportSQLiteDatabase): String? {
        var settings: String? = null
        val cursor = database.query("SELECT * FROM setting WHERE code=508 AND deleted=0")
        if (cursor.moveToFirst()) {
            do {
                val value = cursor.getString(cursor.getColumnIndex("value"))
                settings = value
                Log.i("Migration21to22", "printerSettings=$settings")
                database.execSQL("UPDATE setting SET deleted = '1' WHERE code = 508")
            } while (cursor.moveToNext())
        }
        cursor.close()
        return settings
    }
}
