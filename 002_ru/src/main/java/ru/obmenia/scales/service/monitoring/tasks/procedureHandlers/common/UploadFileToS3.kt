/*
 * Uploads a local file to S3 under a prefix taken from the device ID in shared preferences, and
 * reports the result as a monitoring task state. The ID and the file are checked first. A missing
 * ID, or a file that is absent or empty, returns an ERROR state without contacting S3. Otherwise
 * S3FileManager performs the upload. A non-null URL gives a SUCCESS state carrying that URL, and
 * null gives ERROR.
 */
package ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.common

import android.content.Context
import java.io.File
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.util.SharedPreferencesWrapper
import ru.obmenia.scales.service.main.settings.base.IMonitoringSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringTaskStateData
import ru.obmenia.scales.service.monitoring.tasks.MonitoringTask
import ru.obmenia.scales.service.monitoring.tasks.MonitoringTaskStateType
import ru.obmenia.scales.service.monitoring.tasks.S3FileManager

private const val TAG = "uploadFileToS3"
suspend fun uploadFileToS3(
    appContext: Context,
    settingsManager: ISettingsManager,
    monitoringSettingsManager: IMonitoringSettingsManager,
    command: MonitoringTask,
    fileForUploadPath: File?,
    monitoringFilePath: String
): MonitoringTaskStateData {
    val sharedPreferencesSerialNumber =
        SharedPreferencesWrapper(appContext, "monitoring_device_info")
    // The stored "device_id" becomes the first segment of the S3 key, keeping each device's files
    // under its own prefix.
    val serialNumber = sharedPreferencesSerialNumber.getValueString("device_id")

    // All four conditions give the same message, so the returned state does not say which one
    // failed. A zero-length file counts as not ready.
    if (
        serialNumber == null ||
        fileForUploadPath == null ||
        !fileForUploadPath.exists() ||
        fileForUploadPath.length() == 0L
    ) {
        LoggerApp.error(TAG, "Ошибка подготовки файла для отправки на S3!")
        return MonitoringTaskStateData(
            command.name,
            MonitoringTaskStateType.ERROR,
            mapOf("error" to "Ошибка подготовки файла для отправки на S3!")
        )
    }

    // With ID "ABC123" and monitoringFilePath "logs/app.zip", the key is "ABC123/logs/app.zip".
    val url = S3FileManager.uploadFileToS3(
        appContext,
        settingsManager,
        fileForUploadPath,
        "${serialNumber}/${monitoringFilePath}",
        monitoringSettingsManager
    )

    return if (url != null) {
        LoggerApp.debug(TAG, "Файл загружен на S3: $url")
        // The URL is stored as text under "url", so every state map built here holds only string
        // values.
        MonitoringTaskStateData(
            command.name,
            MonitoringTaskStateType.SUCCESS,
            mapOf("url" to url.toString())
        )
    } else {
        LoggerApp.error(TAG, "Ошибка загрузки файла на S3!")
        MonitoringTaskStateData(
            command.name,
            MonitoringTaskStateType.ERROR,
            mapOf("error" to "Ошибка загрузки файла на S3!")
        )
    }
}
