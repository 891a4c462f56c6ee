/*
 * Handles the monitoring task that downloads a recognition-camera backup file from S3 into the
 * app's external cache folder and restores it through BackupManager. execute checks the
 * parameters, the file extension and that the prediction service exists, then resolves a rule
 * setting from the password. It passes downloadFileFromS3 a callback that runs the restore. The
 * result combines the download status with the restore flag. Validation failures and caught
 * exceptions go through returnError, which logs the message and wraps it in an ERROR state.
 */
package ru.obmenia.scales.service.monitoring.tasks.procedureHandlers

import android.content.Context
import java.io.File
import javax.inject.Inject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.main.backup.BackupManager
import ru.obmenia.scales.service.main.backup.BackupType
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder
import ru.obmenia.scales.service.main.settings.base.IMonitoringSettingsManager
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringTaskStateData
import ru.obmenia.scales.service.monitoring.tasks.IMonitoringTaskHandler
import ru.obmenia.scales.service.monitoring.tasks.MonitoringTask
import ru.obmenia.scales.service.monitoring.tasks.MonitoringTaskStateType
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.common.downloadFileFromS3
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.common.getMissingParams
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

/**
 * Обработчик задач на выгрузку с бэкенда резервной копии камеры распознавания
 */
class UploadRecognitionBackupFileMonitoringTaskHandler @Inject constructor(
    private val appContext: Context,
    private val passwordManager: MSPPasswordManagerImpl,
    private val monitoringSettingsManager: IMonitoringSettingsManager,
    private val predictionServiceHolder: IPredictionServiceHolder,
    private val backupManager: BackupManager,
) : IMonitoringTaskHandler {

    /**
     * Used as the task name in every returned state and passed to downloadFileFromS3.
     */
    override val type = MonitoringTask.UPLOAD_RECOGNITION_BACKUP_FILE

    companion object {
        const val TAG = "UploadRecognitionBackupFileMonitoringTaskHandler"
    }

    override suspend fun execute(params: Map<String, String>?): MonitoringTaskStateData { return try {
        val missingParams = getMissingParams(params, listOf("exportType", "filePath"))
        // The null check also lets the compiler treat params as non-null for the indexed lookups
        // below.
        if (missingParams.isNotEmpty() || params == null) {
            return returnError("Отсутствуют обязательные параметры: ${missingParams.joinToString(", ")}")
        }

        // Готовим параметры
        val password = params["password"] ?: ""
        val exportType = params["exportType"] ?: ""
        val filePath = params["filePath"] ?: ""

        // Проверяем, что путь указан на файл резервной копии .evom или .evo
        if (File(filePath).extension != "evom" && File(filePath).extension != "evo") {
            // The extension comparison is case-sensitive: "dir/x.evo" passes, but "dir/x.EVO" is
            // rejected.
            return returnError("Указан путь не к файлу резервной копии камеры распознавания")
        }

        // Checked before any download, so no file is fetched while the camera is uninitialized.
        if (predictionServiceHolder.service == null) {
            return  returnError("Камера распознавания не проинициализирована!")
        }

        // A password with no matching rule setting falls back to RuleSetting.Admin.
        val resultRuleSetting =
            passwordManager.getRuleSettingByPassword(password) ?: RuleSetting.Admin

        // Подготавливаем путь к выходного файла
        val cacheDir = appContext.getExternalFilesDir("cache_load_files")!!.absolutePath + "/new_vision_ai_backup." + File(filePath).extension
        // For filePath "dir/x.evom" the target is
        // ".../cache_load_files/new_vision_ai_backup.evom". Every run reuses that one path. If the
        // external files directory is unavailable, the !! throws and the outer catch turns that
        // into an error result.
        val backupFile = File(cacheDir)

        // Выбор загрузки файла из S3
        when (exportType) {
            "s3" -> {
                // Set inside the download callback. It stays false if the callback never runs.
                var restoreResult = false
                // Загружаем файл резервной копии из s3, затем восстанавливаем из него данные
                val downloadStatus =
                    downloadFileFromS3(
                        appContext,
                        monitoringSettingsManager,
                        type,
                        filePath,
                        backupFile
                    ) {

                        // Restores a single RalbeVio entry pointing at the downloaded file. The
                        // config is built from that same one-key list and the resolved rule
                        // setting. Progress is only logged.
                        restoreResult = backupManager.secureRestore(
                            entries = mapOf(BackupType.RalbeVio to backupFile) ,
                            config = backupManager.createBackupConfig(mapOf(BackupType.RalbeVio to backupFile).keys.toList(), resultRuleSetting ),
                            ruleSetting = resultRuleSetting,
                            callback = { data ->
                                LoggerApp.debug(TAG, "VISION-AI restore progress: ${data.stringInfo}")
                            }
                        )
                    }

                // Возвращаем результат загрузки файла из S3
                if (downloadStatus.state == MonitoringTaskStateType.IN_PROGRESS) {
                    // The restore flag decides the outcome only when the download reports
                    // IN_PROGRESS. Any other download state is returned unchanged.
                    if (restoreResult){
                        MonitoringTaskStateData(
                            taskName = type.name,
                            state = MonitoringTaskStateType.SUCCESS
                        )
                    } else {
                        // Unlike returnError, this ERROR carries no result map and is not logged.
                        MonitoringTaskStateData(
                            taskName = type.name,
                            state = MonitoringTaskStateType.ERROR
                        )
                    }
                } else {
                    downloadStatus
                }
            }
            else -> {
                // "s3" is the only export type handled.
                returnError("Неизвестный тип экспорта данных: $exportType")
            }
        }

    }catch (e: Exception){
        // The error text includes the exception message and the full stack trace.
        returnError("Ошибка: ${e.message} \nStackTrace: ${e.stackTraceToString()}")
    }
    }

    /**
     * Logs the message and returns it under the "error" key of an ERROR state.
     */
    private fun returnError(errorMessage: String): MonitoringTaskStateData {
        LoggerApp.error(TAG, errorMessage)
        return MonitoringTaskStateData(
            taskName = type.name,
            state = MonitoringTaskStateType.ERROR,
            result = mapOf("error" to errorMessage)
        )
    }

}
