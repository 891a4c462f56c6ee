/*
 * Fetches a ZIP archive of product images from S3 and unpacks it into the products folder, as the
 * handler for the UPLOAD_PRODUCT_IMAGES_ARCHIVE monitoring task. execute first checks the
 * parameters, then downloads the archive into a fixed cache file and unpacks it inside a block
 * passed to downloadFileFromS3. The result is built from the download response and from any unpack
 * error recorded in that block. unzipArchive refuses entries that would land outside the target
 * folder. Every failure is logged through returnError and returned as an ERROR state, not thrown.
 */
package ru.obmenia.scales.service.monitoring.tasks.procedureHandlers

import android.content.Context

import java.io.File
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

/**
 *  Обработчик загрузки архива с картинками товаров
 *  Параметры:
 *  exportType - тип экспорта (s3)
 *  filePath - путь, по которому нужно взять архив в s3
 *  completeFolderReplacement - Удалить полностью папку с картинками (необязательная) (опциональная)
 */
class UploadProductImagesArchiveMonitoringTaskHandler @Inject constructor(
    private val appContext: Context,
    private val monitoringSettingsManager: IMonitoringSettingsManager
) : IMonitoringTaskHandler {

    override val type = MonitoringTask.UPLOAD_PRODUCT_IMAGES_ARCHIVE

    override suspend fun execute(params: Map<String, String>?): MonitoringTaskStateData {
        try {
            val requiredParams = listOf("exportType", "filePath")
            val missingParams = getMissingParams(params, requiredParams)
            // The null check also lets params be used as non-null below, so the later lookups need
            // no safe calls.
            if (missingParams.isNotEmpty() || params == null) {
                return returnError("Отсутствуют обязательные параметры: " + missingParams.joinToString(", "))
            }

            val exportType = params["exportType"] ?: ""
            val filePath = params["filePath"] ?: ""
            // The flag is false unless it is present and toBooleanOrNull gives true.
            val completeFolderReplacement = params["completeFolderReplacement"]?.toBooleanOrNull() ?: false

            // For example, "images/set.ZIP" gives "zip" and passes, while "images/set" gives an
            // empty extension and is rejected. This check runs before the export type is checked.
            val fileExt = File(filePath).extension.lowercase()
            if (fileExt != "zip") {
                return returnError("Указан путь не к ZIP-архиву: " + filePath)
            }

            if (exportType != "s3") {
                return returnError("Неизвестный тип экспорта данных: $exportType")
            }

            val folderPath = File(Constants.PRODUCTS_PATH)

            val cacheFile = appContext.getExternalFilesDir("cache_load_files")!!
            val fileName = "product_images_archive.zip"
            // The file name is fixed, so each run downloads over the archive left by the previous
            // run.
            val zipFilePath = cacheFile.absolutePath.plus("/$fileName")
            val zipFile = File(zipFilePath)

            // The unpack block cannot return a result, so it records a failure here and execute
            // reads it after the download returns.
            var errorUnpackArchive = ""

            var response = downloadFileFromS3(
                appContext, monitoringSettingsManager, type, filePath, zipFile
            ) {
                try {
                    // The folder is deleted only when the flag is set. Otherwise, entries
                    // overwrite files of the same name and other existing images stay.
                    if (completeFolderReplacement && folderPath.exists())
                        folderPath.deleteRecursively()

                    folderPath.mkdirs()
                    unzipArchive(zipFile, folderPath)

                } catch (e: Exception) {
                    errorUnpackArchive =
                        "Ошибка распаковки архива картинок товаров: ${e.message}\nStackTrace: ${e.stackTraceToString()}"
                    LoggerApp.error(TAG, errorUnpackArchive)
                }
            }

            // Only an IN_PROGRESS response from the download is turned into a final SUCCESS or
            // unpack ERROR. Any other state is returned unchanged.
            if (response.state == MonitoringTaskStateType.IN_PROGRESS) {
                response = if (errorUnpackArchive.isNotBlank())
                    returnError(errorUnpackArchive)
                else
                    MonitoringTaskStateData(
                        taskName = type.name,
                        state = MonitoringTaskStateType.SUCCESS,
                        result = mapOf("description" to "Картинки товаров распакованы в "
                            .plus(folderPath.absolutePath))
                    )
            }
            return response

        } catch (e: Exception) {
            // Any exception thrown outside the unpack block ends up here and is returned as an
            // ERROR result, not passed on to the caller.
            return returnError("Ошибка: ${e.message}\nStackTrace: ${e.stackTraceToString()}")
        }
    }

    @Throws(IOException::class)
    fun unzipArchive(archive: File, targetFolder: File) {
        // Canonical paths resolve ".." segments, so target and entry paths can be compared as
        // plain strings.
        val targetPath = targetFolder.canonicalPath
        ZipInputStream(archive.inputStream()).use { zipIn ->
            var entry: ZipEntry? = zipIn.nextEntry
            while (entry != null) {
                val newFile = File(targetFolder, entry.name)
                val newFilePath = newFile.canonicalPath
                // Защита от выхода за пределы папки (Zip Slip vulnerability)
                if (!newFilePath.startsWith(targetPath + File.separator) && newFilePath != targetPath) {
                    throw SecurityException("Zip entry outside target folder: ${entry.name}")
                }
                if (entry.isDirectory) {
                    newFile.mkdirs()
                } else {
                    // Создаем родительские директории если их нет
                    newFile.parentFile?.mkdirs()

                    FileOutputStream(newFile).use { fos ->
                        zipIn.copyTo(fos)
                    }
                }
                // The loop ends when nextEntry returns null after the last entry.
                zipIn.closeEntry()
                entry = zipIn.nextEntry
            }
        }
    }

    /**
     * Logs the text and wraps it under the "error" key with the ERROR state, so every failure path
     * reports the same way.
     */
    private fun returnError(text: String): MonitoringTaskStateData {
        LoggerApp.error(TAG, text)
        return MonitoringTaskStateData(
            taskName = type.name,
            state = MonitoringTaskStateType.ERROR,
            result = mapOf("error" to text)
        )
    }

    companion object {
        const val TAG = "UploadProductImagesArchiveMonitoringTaskHandler"
    }
}
