/*
 * Has the log file prepared at a fixed zip path in the external cache directory and uploads it to
 * S3 under LogFiles/, named with the model, serial number and current time. The flow matches the
 * config download task: get the file, build the S3 key, then return whatever uploadFileToS3
 * returns. Any Exception is logged and turned into an ERROR state with the message and stack
 * trace.
 */
package ru.obmenia.scales.service.monitoring.tasks.procedureHandlers

import android.content.Context
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.util.FileUtil
import ru.obmenia.scales.service.main.settings.base.IMonitoringSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getModelScales
import ru.obmenia.scales.service.main.settings.base.getSerialNumber
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringTaskStateData
import ru.obmenia.scales.service.monitoring.tasks.IMonitoringTaskHandler
import ru.obmenia.scales.service.monitoring.tasks.MonitoringTask
import ru.obmenia.scales.service.monitoring.tasks.MonitoringTaskStateType
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.common.uploadFileToS3

class DownloadLogFileMonitoringTaskHandler @Inject constructor(
    private val appContext: Context,
    private val settingsManager: ISettingsManager,
    private val monitoringSettingsManager: IMonitoringSettingsManager
) : IMonitoringTaskHandler {
    companion object {
        const val TAG = "DownloadBackupFileMonitoringTaskHandler"
    }

    override val type = MonitoringTask.DOWNLOAD_LOG_FILE

    /**
     * The path is computed once, when the handler is constructed, and every execute call reuses
     * it.
     */
    private val filePath = File(appContext.externalCacheDir, "monitoring_task_log.zip").absolutePath

    /**
     * params is never read, so this task runs the same whatever is passed.
     */
    override suspend fun execute(params: Map<String, String>?): MonitoringTaskStateData {
        return try {
            // The File returned by FileUtil.getLogFile is the one uploaded.
            val file = FileUtil.getLogFile(filePath)

            // This local shadows the property, so from here filePath is the S3 key and not the
            // local zip path.
            val filePath = getFilePathInS3()
            uploadFileToS3(appContext, settingsManager, monitoringSettingsManager, type, file, filePath)
        } catch (e: Exception) {
            // Only the stack trace is logged, while the returned error text also starts with
            // e.message.
            LoggerApp.error(TAG, "Ошибка: ${e.stackTraceToString()}")
            return MonitoringTaskStateData(
                type.name,
                MonitoringTaskStateType.ERROR,
                mapOf("error" to "Ошибка: ${e.message}\nStackTrace: ${e.stackTraceToString()}")
            )
        }
    }

    /**
     * Uses the same naming as the config task but with the LogFiles/ prefix and the .zip
     * extension. Runs within the same second produce the same key.
     */
    private suspend fun getFilePathInS3(): String {
        val modelName = settingsManager.getModelScales().shortModelName.replace(" ", "-")
        val serialNumber = settingsManager.getSerialNumber()
        val dateTime = SimpleDateFormat("dd-MM-yyyy-HH-mm-ss", Locale.ROOT).format(Date())

        return "LogFiles/ServiceLog-$modelName-$serialNumber-$dateTime.zip"
    }
}
