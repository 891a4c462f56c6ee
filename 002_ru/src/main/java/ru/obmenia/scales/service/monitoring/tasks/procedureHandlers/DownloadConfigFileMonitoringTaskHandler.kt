/*
 * Builds the current scale configuration, writes it as JSON to the external cache directory and
 * uploads that file to S3 under a key built from the model, serial number and current time.
 * execute maps the "password" parameter to a RuleSetting and passes it to
 * ConfigManager.generateBy. The result is serialised with the injected Gson, and the upload and
 * its result are handed to uploadFileToS3. Any Exception along the way is logged and returned as
 * an ERROR state rather than propagated.
 */
package ru.obmenia.scales.service.monitoring.tasks.procedureHandlers

import android.content.Context
import com.google.gson.Gson
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.main.config.ConfigManager
import ru.obmenia.scales.service.main.settings.base.IMonitoringSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getModelScales
import ru.obmenia.scales.service.main.settings.base.getSerialNumber
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringTaskStateData
import ru.obmenia.scales.service.monitoring.tasks.IMonitoringTaskHandler
import ru.obmenia.scales.service.monitoring.tasks.MonitoringTask
import ru.obmenia.scales.service.monitoring.tasks.MonitoringTaskStateType
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.common.uploadFileToS3
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class DownloadConfigFileMonitoringTaskHandler @Inject constructor(
    private val appContext: Context,
    private val settingsManager: ISettingsManager,
    private val passwordManager: MSPPasswordManagerImpl,
    private val gson: Gson,
    private val monitoringSettingsManager: IMonitoringSettingsManager
) : IMonitoringTaskHandler {
    companion object {
        const val TAG = "DownloadConfigFileMonitoringTaskHandler"
    }

    /**
     * Also used as the result name in returnError and passed to uploadFileToS3.
     */
    override val type = MonitoringTask.DOWNLOAD_CONFIG_FILE

    override suspend fun execute(params: Map<String, String>?): MonitoringTaskStateData {
        return try {
            // If params is null or has no "password" key, an empty string is looked up like any
            // other password.
            val password: String = params?.get("password") ?: ""
            // If the lookup returns null, the config is generated with RuleSetting.Admin.
            val ruleSetting: RuleSetting = passwordManager.getRuleSettingByPassword(password) ?: RuleSetting.Admin

            val config = ConfigManager.generateBy(settingsManager, gson, ruleSetting)
            val bytes = config.toByteArray(gson)
            // Each run reuses this fixed file name, and delete() removes the previous run's file
            // before the new bytes are written.
            val file = File(appContext.externalCacheDir, "monitoring_task_current_config_file.json").apply { delete() }
            file.writeBytes(bytes)

            val filePath = getFilePathInS3()

            uploadFileToS3(appContext, settingsManager, monitoringSettingsManager, type, file, filePath)
        } catch (e: Exception) {
            // The message and the full stack trace are joined into one text.
            returnError("Ошибка: ${e.message} \nStackTrace: ${e.stackTraceToString()}")
        }
    }

    /**
     * Logs the text under TAG, then puts it under the "error" key of an ERROR result named after
     * this task.
     */
    private fun returnError(text: String): MonitoringTaskStateData {
        LoggerApp.error(TAG, text)
        return MonitoringTaskStateData(
            type.name,
            MonitoringTaskStateType.ERROR,
            mapOf("error" to text)
        )
    }

    /**
     * Spaces in the short model name become hyphens, so "M 1" gives "M-1", but the serial number
     * is used unchanged. The timestamp has second precision and Locale.ROOT, so two runs within
     * the same second get the same key.
     */
    private suspend fun getFilePathInS3(): String {
        val modelName = settingsManager.getModelScales().shortModelName.replace(" ", "-")
        val serialNumber = settingsManager.getSerialNumber()
        val dateTime = SimpleDateFormat("dd-MM-yyyy-HH-mm-ss", Locale.ROOT).format(Date())

        return "Configs/Config-$modelName-$serialNumber-$dateTime.json"
    }
}
