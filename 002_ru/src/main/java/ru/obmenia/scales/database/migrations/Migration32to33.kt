/*
 * Turns off picture saving in the stored prediction statistic settings. Each active setting row
 * with code 1504 has its JSON value parsed with Gson into the nested data classes below. The
 * savePicture flag is then cleared, and the re-serialized JSON is written back.
 */
package ru.obmenia.scales.database.migrations

import android.util.Log

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.google.gson.Gson

import ru.obmenia.scales.common.Constants

class Migration32to33 : Migration(32, 33) {
    override fun migrate(database: SupportSQLiteDatabase) {
        Log.i("Migration32to33", "...")
        changePredictionSettingValue(database)
        Log.i("Migration32to33", "finished")
    }

    /**
     * Mirrors the JSON kept in the setting value. Only the properties declared here survive the
     * rewrite, so a key in the stored JSON without a matching property is dropped when the value
     * is saved again.
     */
    data class PredictionStatisticSettings(
        var isOn: Boolean = true,
        var savePicture: Boolean = false,
        var saveStatisticInFiles: Boolean = false,
        var predictionStatisticConfig: PredictionStatisticConfig
    )

    data class PredictionStatisticConfig(
        val numberOfDaysOfPredictions: Int = 7,
        val pathToPicturesFolder: String = Constants.APP_DIRECTORY_PATH + "/recognitions",
        val imagesSizeMb: Int = 1024,
        val pathToStatisticFolder: String = Constants.APP_DIRECTORY_PATH + "/recognitions"
    )

    private fun changePredictionSettingValue(database: SupportSQLiteDatabase) {
        Log.i("Migration32to33", "start")
        val cursor = database.query("SELECT * FROM setting WHERE code=1504 AND deleted=0")
        if (cursor.moveToFirst()) {
            do {
                // getColumnIndex returns -1 when the result has no value column, and such a row is
                // left unchanged.
                val valueColumnIndex = cursor.getColumnIndex("value")
                if (valueColumnIndex != -1) {
                    val jsonString = cursor.getString(valueColumnIndex)
                    Log.i("Migration32to33", "json: $jsonString")
                    val predictionStatisticSettings = Gson().fromJson(
                        jsonString,
                        PredictionStatisticSettings::class.java
                    )

                    if(!predictionStatisticSettings.savePicture) break

                    predictionStatisticSettings.savePicture = false

                    val newSettingsValue = Gson().toJson(predictionStatisticSettings)
                    Log.i("Migration32to33", "new setting value: $newSettingsValue")
                    // The update also matches on the old JSON text, so it rewrites only rows whose
                    // value still equals the text just parsed. Both strings are bound as
                    // parameters rather than spliced into the SQL.
                    database.execSQL("UPDATE setting SET value = ? WHERE code = 1504 AND deleted = 0 AND value = ?", arrayOf<Any?>(newSettingsValue, jsonString))
                }
            } while (cursor.moveToNext())
        }
        cursor.close()
    }
}
