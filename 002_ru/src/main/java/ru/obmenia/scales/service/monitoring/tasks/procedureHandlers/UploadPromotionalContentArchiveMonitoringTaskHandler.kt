/*
 * Runs a monitoring task that fetches a ZIP archive of promotional content from S3 and unpacks it
 * into the app's advertisements folder. execute checks the parameters, then calls
 * downloadFileFromS3 with a fixed cache file as the target, and does the unpacking inside
 * preHandleAction. The lambda cannot return a failure directly, so it writes into the local
 * errorMessage, which is read after the download call returns to choose between SUCCESS and ERROR.
 * Any exception that escapes is turned into an ERROR state by returnError.
 */
package ru.obmenia.scales.service.monitoring.tasks.procedureHandlers

import android.content.Context

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

import javax.inject.Inject

import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.IMonitoringSettingsManager
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringTaskStateData
import ru.obmenia.scales.service.monitoring.tasks.IMonitoringTaskHandler
import ru.obmenia.scales.service.monitoring.tasks.MonitoringTask
import ru.obmenia.scales.service.monitoring.tasks.MonitoringTaskStateType
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.common.downloadFileFromS3
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.common.getMissingParams
import ru.obmenia.scales.service.util.extensions.toBooleanOrNull

class UploadPromotionalContentArchiveMonitoringTaskHandler @Inject constructor(
    private val appContext: Context,
    private val monitoringSettingsManager: IMonitoringSettingsManager
) : IMonitoringTaskHandler {

    companion object {
        const val TAG = "UploadPromotionalContentArchiveMonitoringTaskHandler"
    }

    override val type = MonitoringTask.UPLOAD_PROMOTIONAL_CONTENT_ARCHIVE

    override suspend fun execute(params: Map<String, String>?): MonitoringTaskStateData {
        return try {
            val requiredParams = listOf("exportType", "filePath")
            val missingParams = params.getMissingParams(requiredParams)
            // The null check on params also lets the lookups below use the map without a safe
            // call.
            if (missingParams.isNotEmpty() || params == null) {
                return returnError("Отсутствуют обязательные параметры: ${missingParams.joinToString(", ")}")
            }
            val exportType = params["exportType"] ?: ""
            val filePath = params["filePath"] ?: ""
            // A missing or unparseable flag means false, so existing files are kept and entries
            // from the archive overwrite files of the same name.
            val completeFolderReplacement = params["completeFolderReplacement"]?.toBooleanOrNull() ?: false
            // The extension is lower-cased, so "content.ZIP" passes but "content.zip.bak" gives
            // "bak" and is rejected.
            val fileExtension = File(filePath).extension.lowercase()
            if (fileExtension != "zip") {
                return returnError("Указан путь не к ZIP-архиву: $filePath")
            }
            if (exportType != "s3") {
                return returnError("Неизвестный тип экспорта данных: $exportType")
            }

            val promotionalContentFolder = File(Constants.APP_ADVERTISEMENTS_FILES_PATH)
            val cacheDir = appContext.getExternalFilesDir("cache_load_files")
            // The same file name is reused on every run. If getExternalFilesDir returns null, the
            // !! throws, and the outer catch reports it as an error.
            val promotionalContentArchiveFile = File(cacheDir!!.absolutePath + "/promotional_content_archive.zip")
            var errorMessage = ""
            return downloadFileFromS3(
                appContext = appContext,
                monitoringSettingsManager = monitoringSettingsManager,
                command = type,
                s3StorageFilePath = filePath,
                targetFile = promotionalContentArchiveFile,
                callback = {
                    try {
                        // The whole folder is deleted only on request. mkdirs then recreates it,
                        // or leaves it alone if it is still there.
                        if (completeFolderReplacement && promotionalContentFolder.exists()) {
                            promotionalContentFolder.deleteRecursively()
                        }
                        promotionalContentFolder.mkdirs()
                        unzipArchive(promotionalContentArchiveFile, promotionalContentFolder)
                    } catch (e: Exception) {
                        errorMessage = "Ошибка распаковки архива промо-материалов: ${e.message}" +
                                "\nStackTrace: ${e.stackTraceToString()}"
                        LoggerApp.error(TAG, errorMessage)
                    }
                }
            ).let {
                // Only an IN_PROGRESS result from the download is turned into a final state here.
                // Any other state is returned unchanged.
                if (it.state == MonitoringTaskStateType.IN_PROGRESS) {
                    if (errorMessage.isNotBlank()) {
                        returnError(errorMessage)
                    } else {
                        MonitoringTaskStateData(
                            type.name,
                            MonitoringTaskStateType.SUCCESS,
                            mapOf("description" to "Промо-материалы распакованы в ${promotionalContentFolder.absolutePath}")
                        )
                    }
                } else {
                    it
                }
            }
        } catch (ex: Exception) {
            returnError("Ошибка: ${ex.message}" + "\nStackTrace: ${ex.stackTraceToString()}")
        }
    }

    /**
     * Logs the text and wraps it as an ERROR state under the "error" key. Every failure path in
     * execute uses it.
     */
    private fun returnError(description: String): MonitoringTaskStateData {
        LoggerApp.error(TAG, description)
        return MonitoringTaskStateData(
            type.name,
            MonitoringTaskStateType.ERROR,
            mapOf("error" to description)
        )
    }


    /**
     * Streams the entries one by one, so the archive is never fully loaded into memory. An
     * IOException or SecurityException stops the extraction, and files already written stay on
     * disk.
     */
    @Throws(IOException::class)
    fun unzipArchive(archive: File, targetFolder: File) {
        // Canonical paths resolve ".." and symbolic links, so the check below compares real
        // locations.
        val canonicalTarget = targetFolder.canonicalPath

        ZipInputStream(FileInputStream(archive)).use { zipIn ->
            var entry: ZipEntry? = zipIn.nextEntry
            while (entry != null) {
                val outFile = File(targetFolder, entry.name)
                val canonicalOut = outFile.canonicalPath

                // Reject entries that would be written outside the target folder
                if (!canonicalOut.startsWith(canonicalTarget + File.separator) && canonicalOut != canonicalTarget) {
                    throw SecurityException("Zip entry outside target folder: ${entry.name}")
                }

                if (entry.isDirectory) {
                    outFile.mkdirs()
                } else {
                    // Archives may list a file without a separate directory entry for its parent,
                    // so the parent is created here.
                    outFile.parentFile?.mkdirs()
                    FileOutputStream(outFile).use { fos ->
                        zipIn.copyTo(fos)
                    }
                }
                // Closing the entry moves the stream past any unread data before the next entry is
                // read.
                zipIn.closeEntry()
                entry = zipIn.nextEntry
            }
        }
    }
}
