/*
 * Downloads a file from S3 storage into a local file and reports the result as a monitoring task
 * state. S3FileManager does the transfer. A false return or a missing file both give an ERROR
 * state with an "error" message, and the target file is deleted. On success the callback runs, and
 * an IN_PROGRESS state is returned rather than SUCCESS.
 */
package ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.common

import android.content.Context
import java.io.File
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.IMonitoringSettingsManager
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringTaskStateData
import ru.obmenia.scales.service.monitoring.tasks.MonitoringTask
import ru.obmenia.scales.service.monitoring.tasks.MonitoringTaskStateType
import ru.obmenia.scales.service.monitoring.tasks.S3FileManager

private const val TAG = "downloadFileFromS3"
suspend fun downloadFileFromS3(
    appContext: Context,
    monitoringSettingsManager: IMonitoringSettingsManager,
    command: MonitoringTask,
    s3StorageFilePath: String,
    targetFile: File,
    callback: suspend () -> Unit = suspend {}
): MonitoringTaskStateData {
    // Deleting first means a file left from an earlier run cannot pass the existence check below
    // if the download writes nothing.
    targetFile.delete()

    val result = S3FileManager.downloadFileFromS3(
        appContext,
        targetFile,
        s3StorageFilePath,
        monitoringSettingsManager
    )

    // The file is removed here too, in case the manager wrote part of it before failing.
    if (!result) {
        LoggerApp.error(TAG, "Ошибка сохранения файла с S3!")
        targetFile.delete()
        return MonitoringTaskStateData(
            command.name,
            MonitoringTaskStateType.ERROR,
            mapOf("error" to "Ошибка сохранения файла с S3!")
        )
    }

    // Checked separately because a true result alone does not prove the file was written to
    // targetFile.
    if (!targetFile.exists()) {
        LoggerApp.error(TAG, "Ошибка сохранения файла при скачивании!")
        targetFile.delete()
        return MonitoringTaskStateData(
            command.name,
            MonitoringTaskStateType.ERROR,
            mapOf("error" to "Ошибка сохранения файла при скачивании!")
        )
    }

    // This runs only after both checks pass. The default does nothing, and an exception thrown
    // here is not turned into an ERROR state.
    callback.invoke()
    return MonitoringTaskStateData(
        command.name,
        MonitoringTaskStateType.IN_PROGRESS
    )
}
