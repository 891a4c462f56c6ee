/*
 * Handles the upload-backup monitoring task: it checks the parameters, downloads a zip backup from
 * S3 into the app's external cache folder, and passes a callback that opens the restore progress
 * screen. The access rule comes from the password and falls back to Admin. An IN_PROGRESS download
 * result is reported as SUCCESS. afterExecute turns a lastException recorded on the injected
 * BackupManager into an error. Every failure goes through returnError, which logs it and builds an
 * ERROR state.
 */
package ru.obmenia.scales.service.monitoring.tasks.procedureHandlers

import android.content.ComponentName
import android.content.Context
import android.content.Intent

import java.io.File

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.ui.ProgressBarActivity
import ru.obmenia.scales.service.main.backup.BackupManager
import ru.obmenia.scales.service.main.backup.ui.RestoreBackupProgressBarViewModel
import ru.obmenia.scales.service.main.settings.base.IMonitoringSettingsManager
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringTaskStateData
import ru.obmenia.scales.service.monitoring.tasks.IMonitoringTaskHandler
import ru.obmenia.scales.service.monitoring.tasks.MonitoringTask
import ru.obmenia.scales.service.monitoring.tasks.MonitoringTaskStateType
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.common.downloadFileFromS3
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.common.getMissingParams
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

/**
 * Скачивает файл бэкапа с удалённого источника, запускает его развертывание. Также отвечает за обработку ошибок этого процесса.
 *
 * Доступные параметры:
 * exportType - тип удалённого хранилища файла (сейчас только s3)
 * filePath - путь в хранилище к zip-файлу, который содержит данные для развертывания резервной копии
 * password - пароль для определения уровня доступа (если не задан или не подошёл - администратор)
 */
class UploadBackupFileMonitoringTaskHandler @Inject constructor(
    private val appContext: Context,
    private val passwordManager: MSPPasswordManagerImpl,
    private val monitoringSettingsManager: IMonitoringSettingsManager,
    private val backupManager: BackupManager
) : IMonitoringTaskHandler {
    /**
     * Serves as the command passed to the S3 download and as the name in every state this handler
     * returns.
     */
    override val type: MonitoringTask
        get() = MonitoringTask.UPLOAD_BACKUP_FILE

    companion object {
        const val TAG = "UploadBackupFileMonitoringTaskHandler"
    }

    override suspend fun execute(params: Map<String, String>?): MonitoringTaskStateData {
        try {
            val missingParams = getMissingParams(params, listOf("exportType", "filePath"))
            // A null map is also routed here, so execution never reaches the non-null reads below
            // without params.
            return if (missingParams.isNotEmpty() || params == null) {
                returnError("Отсутствуют обязательные параметры: ${missingParams.joinToString(", ")}")
            } else {
                // A missing password becomes an empty string; if no rule matches it, the Admin
                // fallback on the next check applies.
                val password = params["password"] ?: ""
                val exportType = params["exportType"] ?: ""
                val filePath = params["filePath"] ?: ""
                // The comparison is case-sensitive, so "dir/data.zip" passes while "dir/data.ZIP"
                // is rejected.
                if (File(filePath).extension != "zip")
                    return returnError("Указан путь не к ZIP-файлу")

                // The same params map tells BackupManager which object types to deploy; an empty
                // list means nothing to restore.
                val backupTypes = BackupManager.getBackupTypeList(params)
                if (backupTypes.isEmpty())
                    return returnError("Не заданы параметры для развёртывания объёктов файла резервной копии")

                val rule = passwordManager.getRuleSettingByPassword(password) ?: RuleSetting.Admin
                // The !! throws if external storage is unavailable, and the catch block below
                // turns that into an error state.
                val uploadFolder = appContext.getExternalFilesDir("cache_load_files")!!.absolutePath

                // A fixed name means each run writes to the same target file.
                val file = File("$uploadFolder/backup.zip")

                when {
                    // Only "s3" is supported, matched regardless of case, so "S3" also works.
                    exportType.equals("s3", ignoreCase = true) -> {
                        val result = downloadFileFromS3(
                            appContext = appContext,
                            monitoringSettingsManager = monitoringSettingsManager,
                            command = type,
                            s3StorageFilePath = filePath,
                            targetFile = file
                        ) {
                            // The bundle carries the rule, the types, the downloaded file and the
                            // flags that make the screen close itself and request a restart.
                            val bundle = BackupManager.getProgressBarBundle(
                                ruleSetting = rule,
                                backupTypes = backupTypes,
                                cacheDir = file,
                                isSelfClosing = true,
                                needRestart = true
                            )

                            val intent = Intent()
                            // NEW_TASK is required because the activity is started from an
                            // application Context, not from an Activity.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                            // The component string has the form
                            // "packageName/fully.qualified.ClassName".
                            intent.component = ComponentName.unflattenFromString(
                                appContext.applicationContext.packageName + "/" +
                                        ProgressBarActivity::class.java.name
                            )
                            intent.putExtra("viewModelType", RestoreBackupProgressBarViewModel::class.java)
                            // If getProgressBarBundle returns null, the intent carries only the
                            // view model class extra.
                            bundle?.let { intent.putExtras(it) }
                            appContext.startActivity(intent)
                        }
                        // Any state other than IN_PROGRESS, such as a download ERROR, is returned
                        // unchanged.
                        if (result.state == MonitoringTaskStateType.IN_PROGRESS) {
                            MonitoringTaskStateData(type.name, MonitoringTaskStateType.SUCCESS)
                        } else
                            result
                    }
                    else -> return returnError("Неизвестный тип экспорта данных: $exportType")
                }
            }
        } catch (e: Exception) {
            // Any exception, including one from the !! above, becomes an ERROR state with its
            // message and stack trace instead of propagating.
            return returnError("Ошибка: ${e.message} \nStackTrace: ${e.stackTraceToString()}")
        }
    }

    override suspend fun afterExecute(params: Map<String, String>?): MonitoringTaskStateData {
        // Если BackupManager завершился с ошибкой, задача возвращает эту ошибку

        backupManager.lastException?.let {
            // Uses the same message format as the catch block in execute.
            return returnError("Ошибка: ${it.message} \nStackTrace: ${it.stackTraceToString()}")
        }

        return MonitoringTaskStateData(type.name, MonitoringTaskStateType.SUCCESS)
    }

    /**
     * Stores the text under the "error" key of the state data and also logs it under TAG.
     */
    private fun returnError(text: String): MonitoringTaskStateData {
        LoggerApp.error(TAG, text)
        return MonitoringTaskStateData(type.name, MonitoringTaskStateType.ERROR, mapOf("error" to text))
    }
}
