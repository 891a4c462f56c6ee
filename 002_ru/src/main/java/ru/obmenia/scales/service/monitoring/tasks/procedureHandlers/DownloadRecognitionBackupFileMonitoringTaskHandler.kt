/*
 * Builds a VISION AI recognition backup file and uploads it for the
 * DOWNLOAD_RECOGNITION_BACKUP_FILE monitoring task. execute first checks that the held prediction
 * service is VISION AI and that its device is initialised and supports backup. It then picks a
 * file extension, builds the backup in the external cache folder and moves it to a fixed local
 * path. Finally it hands that file to uploadFileToS3 under a timestamped remote key. Every
 * failure, including thrown exceptions, ends in returnError, so callers always get a state object
 * back.
 */
package ru.obmenia.scales.service.monitoring.tasks.procedureHandlers

import android.content.Context

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.backup.BackupManager
import ru.obmenia.scales.service.main.backup.BackupType
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder
import ru.obmenia.scales.service.main.predict.visionAI.BackupStatusType
import ru.obmenia.scales.service.main.predict.visionAI.VisionAIPredictionService
import ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.v2.VisionAIRestApiV2Device
import ru.obmenia.scales.service.main.predict.visionAI.sdkDevice.VisionAiSdkDevice
import ru.obmenia.scales.service.main.settings.base.IMonitoringSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getModelScales
import ru.obmenia.scales.service.main.settings.base.getSerialNumber
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringTaskStateData
import ru.obmenia.scales.service.monitoring.tasks.IMonitoringTaskHandler
import ru.obmenia.scales.service.monitoring.tasks.MonitoringTask
import ru.obmenia.scales.service.monitoring.tasks.MonitoringTaskStateType
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.common.uploadFileToS3

/**
 * Обработчик задачи [MonitoringTask.DOWNLOAD_RECOGNITION_BACKUP_FILE]
 *
 */
class DownloadRecognitionBackupFileMonitoringTaskHandler @Inject constructor(
    private val appContext: Context,
    private val settingsManager: ISettingsManager,
    private val predictionDeviceHolder: IPredictionServiceHolder?,
    private val backupManager: BackupManager,
    private val monitoringSettingsManager: IMonitoringSettingsManager
) : IMonitoringTaskHandler {

    override val type = MonitoringTask.DOWNLOAD_RECOGNITION_BACKUP_FILE

    /**
     * On success this returns whatever state uploadFileToS3 produces. Any earlier failure returns
     * an ERROR state instead, and the catch below keeps exceptions from reaching the caller.
     */
    override suspend fun execute(params: Map<String, String>?): MonitoringTaskStateData {
        try {
            val predictionService = predictionDeviceHolder?.service
            if (predictionService !is VisionAIPredictionService) {
                return returnError("Сервис распознавания не VISION AI!")
            }
            val predictionDevice = predictionService.device
            // A null device and an isInit of false both stop here.
            if (predictionDevice?.isInit != true) {
                return returnError("Камера распознавания не проинициализирована!")
            }

            // Comparing with true treats a null answer as unsupported.
            if (predictionDevice.checkVersionSupportBackup() != true) {
                return returnError(appContext.getString(R.string.current_version_not_supported_backup))
            }

            // The device type wins over params: an SDK device always gets "evom" and a REST v2
            // device always gets "evorest". Only other devices read params["extension"], falling
            // back to "evo" when params or the key is missing.
            val extension = when {
                predictionDevice is VisionAiSdkDevice -> "evom"
                predictionDevice is VisionAIRestApiV2Device -> "evorest"
                params != null -> params["extension"] ?: "evo"
                else -> "evo"
            }

            val localFilePath = getAbsoluteFilePath(extension)

            // The !! throws when external storage is unavailable, and the catch turns that into an
            // error state.
            val workDir = appContext.getExternalFilesDir("cache_monitoring_task_load_files")!!

            // The branch follows the chosen extension, not the device. So another device given
            // "evom" or "evorest" through params also takes the BackupManager route.
            if (localFilePath.endsWith("evom") || localFilePath.endsWith("evorest")) {
                val makeUnzippedBackup = backupManager.makeUnzippedBackup(
                    BackupType.RalbeVio,
                    RuleSetting.Admin,
                    0,
                    workDir,
                    workDir.absolutePath
                ) { data ->
                    val infoMsg = data.stringInfo ?: appContext.getString(data.stringInfoRes)
                    LoggerApp.debug(TAG, "makeUnzippedBackup progress: $infoMsg")
                }
                // A null backup from makeUnzippedBackup, or a failed move to the fixed local name,
                // returns an error.
                if (makeUnzippedBackup?.renameTo(File(localFilePath)) != true) {
                    return returnError("Ошибка при создании резервной копии VISION AI.")
                }
            } else {
                // Here the device writes the backup into workDir itself, and the success value is
                // the path of the created file.
                val result = predictionDevice.backup(workDir.absolutePath)
                if (result.isSuccess) {
                    if (!File(result.getOrNull()!!).renameTo(File(localFilePath))) {
                        return returnError("Ошибка при создании резервной копии VISION AI.")
                    }
                } else {
                    val errorText =
                        "result: " + result.getOrNull() + "\nexception: " + result.exceptionOrNull()
                    LoggerApp.error(TAG, errorText)
                    // Only an exception message equal to NoRecognizeCatalogLocally's string gets
                    // the no-data text. Every other failure gets the missing-folder text.
                    if (result.exceptionOrNull()?.message == BackupStatusType.NoRecognizeCatalogLocally.toString()) {
                        return returnError("В VISION AI отсутствуют данные для создания файла резервной копии.\n$errorText")
                    }
                    return returnError("Папка для работы с резервными копиями VISION AI не существует.\n$errorText")
                }
            }

            val destFilePath = getFilePathInS3(extension)
            return uploadFileToS3(appContext, settingsManager, monitoringSettingsManager, type, File(localFilePath), destFilePath)

        } catch (ex: Exception) {
            return returnError("Ошибка: ${ex.message}\nStackTrace: ${ex.stackTraceToString()}")
        }
    }

    /**
     * Spaces in the model name become dashes, and the timestamp is
     * day-month-year-hour-minute-second in Locale.ROOT. For example, model "M 1", serial "123" and
     * extension "evom" give VisionAIBackups/VisionAIBackup-M-1-123-<timestamp>.evom.
     */
    private suspend fun getFilePathInS3(extension: String): String {
        val modelName = settingsManager.getModelScales().shortModelName.replace(" ", "-")
        val serialNumber = settingsManager.getSerialNumber()
        return "VisionAIBackups/VisionAIBackup-$modelName-$serialNumber-${
            SimpleDateFormat("dd-MM-yyyy-HH-mm-ss", Locale.ROOT).format(Date())
        }.$extension"
    }

    /**
     * The file name is the same on every run and differs only by extension. It must resolve the
     * same cache folder that execute uses as workDir.
     */
    private fun getAbsoluteFilePath(extension: String): String {
        val backupFileName = "current_monitoring_task_vision_ai_backup.$extension"
        val workDir = appContext.getExternalFilesDir("cache_monitoring_task_load_files")!!
        return File(workDir, backupFileName).absolutePath
    }

    /**
     * The message is both logged and returned in extraData under the key "error".
     */
    private fun returnError(message: String): MonitoringTaskStateData {
        LoggerApp.error(TAG, message)
        return MonitoringTaskStateData(
            taskName = type.name,
            state = MonitoringTaskStateType.ERROR,
            result = mapOf(
                "error" to message
            )
        )
    }

    companion object {
        const val TAG = "DownloadRecognitionBackupFileMonitoringTaskHandler"
    }

}
