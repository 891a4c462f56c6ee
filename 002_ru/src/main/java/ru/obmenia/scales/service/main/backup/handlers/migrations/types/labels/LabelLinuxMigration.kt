/*
 * Loads a labels backup JSON file with Gson and moves matching image paths into the app's folder.
 * Each path keeps its file name. The result is written back to the same file. Any failure is
 * logged and rethrown as IllegalStateException.
 */
package ru.obmenia.scales.service.main.backup.handlers.migrations.types.labels

import android.content.Context
import com.google.gson.Gson
import java.io.File
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.backup.LabelsData

/**
 * Rewrites image paths under "ObmeniaScalesAppFiles/LabelImages/" to the same file name inside the
 * app's labelImages folder, then overwrites the backup file in place.
 */
fun labelLinuxMigration(gson: Gson, context: Context, data: File) {
    try {
        val labelsData = gson.fromJson(data.readText(), LabelsData::class.java)

        // The `!!` throws if external storage is unavailable; the catch below turns that into
        // IllegalStateException.
        val labelImagesFolder = context.getExternalFilesDir("labelImages")!!

        labelsData.images.forEach {
            if (it.src.contains("ObmeniaScalesAppFiles/LabelImages/")) {
                val oldItemPath = File(it.src)
                val newItemPath = File(labelImagesFolder, oldItemPath.name).absolutePath
                // Paths already pointing into labelImages are left alone and not logged, so
                // running this twice changes nothing.
                if (newItemPath != it.src) {
                    LoggerApp.warn(
                        "LabelLinuxMigration",
                        "Changed label image path: ${it.src} -> ${newItemPath}"
                    )
                    it.src = newItemPath
                }
            }
        }

        data.writeText(gson.toJson(labelsData))
    } catch (exception: Exception) {
        LoggerApp.error("LinuxMigration", exception.message.toString())
        // Callers get only this exception; the cause's message goes only to the log.
        throw IllegalStateException("Label Linux Migration failed")
    }
}
