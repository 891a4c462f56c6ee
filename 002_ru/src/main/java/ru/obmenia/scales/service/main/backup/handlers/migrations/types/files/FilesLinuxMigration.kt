/*
 * Rewrites a zip backup so that its Scenarios folder is the one currently in the app directory. It
 * unpacks the archive into a sibling migrationFiles folder and drops the archived Scenarios
 * folder, matched case-insensitively. Next it copies in the app's own Scenarios folder if one
 * exists and zips the result to copy.zip. That file then replaces the original. Missing paths,
 * directories and names not ending in zip are left unchanged. Any failure is logged and rethrown
 * as IllegalStateException.
 */
package ru.obmenia.scales.service.main.backup.handlers.migrations.types.files

import java.io.File
import kotlinx.coroutines.delay
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.util.FileUtil

suspend fun filesLinuxMigration(data: File) {
    try {
        if (!data.exists() || data.isDirectory) {
            return
        }

        if (data.extension.endsWith("zip")) {
            val newDir = File(data.parentFile, "migrationFiles")
            newDir.mkdirs()

            FileUtil.unzip(data.absolutePath, newDir.absolutePath)

            val directories = newDir.listFiles()?.toList() ?: emptyList()
            directories.find { it.name.equals("Scenarios", true) }?.also {
                FileUtil.deleteFile(it.absolutePath)
            }
            val scenariosFromSystem = File(Constants.APP_DIRECTORY_PATH + "/Scenarios")
            if (scenariosFromSystem.exists() && scenariosFromSystem.isDirectory) {
                val scenariosNew = File(newDir, "Scenarios")
                scenariosNew.mkdirs()
                scenariosFromSystem.copyRecursively(scenariosNew, overwrite = true)
            }

            val zipPath = File(data.parent, "copy.zip")
            FileUtil.zip(newDir, zipPath.absolutePath)
            data.delete()
            zipPath.renameTo(data)
            newDir.deleteRecursively()
            delay(1000)
        }

    } catch (e: Exception) {
        LoggerApp.error("LinuxMigration", e.message.toString())
        throw IllegalStateException("Files Linux Migration failed")
    }
}
