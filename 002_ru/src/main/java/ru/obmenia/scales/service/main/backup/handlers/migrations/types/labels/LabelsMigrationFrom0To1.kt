/*
 * Migration handler from version 0 to 1 for the labels backup. It reads the labels JSON and points
 * matching image paths at the app's labelImages folder by file name. It then writes the JSON back
 * and returns the same File. Parse and IO errors are not caught here, so they reach the caller of
 * migrate.
 */
package ru.obmenia.scales.service.main.backup.handlers.migrations.types.labels

import android.content.Context
import com.google.gson.Gson
import java.io.File
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.backup.LabelsData
import ru.obmenia.scales.service.main.backup.handlers.migrations.BaseMigrationHandler

class LabelsMigrationFrom0To1(
    private val gson: Gson,
    context: Context,
) : BaseMigrationHandler(0, 1) {


    /**
     * Resolved once, when the object is built, so a missing external files dir fails the
     * constructor rather than migrate.
     */
    private val labelImagesDir = context.getExternalFilesDir("labelImages")!!

    override suspend fun migrate(data: File): File {

        if (!data.exists()) {
            LoggerApp.warn(TAG, "file not found: ${data.absolutePath}")
            // A missing file is not an error; it is returned untouched.
            return data
        }

        val fileContent = data.readText()
        var labelsData = gson.fromJson(fileContent, LabelsData::class.java)

        labelsData = changePathToLabelImages(labelsData)

        data.writeText(gson.toJson(labelsData))

        return data
    }

    private fun changePathToLabelImages(labelsData: LabelsData): LabelsData {
        labelsData.images.forEach {
            // Both checks must hold. For example,
            // "/storage/emulated/0/Android/data/ru.obmenia.scales.service/files/logo.png" becomes
            // "<labelImagesDir>/logo.png".
            if (it.src.startsWith("/storage/emulated") && it.src.contains("Android/data/ru.obmenia.scales.service/files")) {
                val oldItemPath = File(it.src)
                val newItemPath = File(labelImagesDir, oldItemPath.name).absolutePath
                if (newItemPath != it.src) {
                    LoggerApp.warn(TAG, "changed label image path: ${it.src} -> $newItemPath")
                    it.src = newItemPath
                }
            }
        }
        // The images are changed in place, so the same object is returned.
        return labelsData
    }

    companion object {
        const val TAG = "LabelsMigrationFrom0To1"
    }
}
