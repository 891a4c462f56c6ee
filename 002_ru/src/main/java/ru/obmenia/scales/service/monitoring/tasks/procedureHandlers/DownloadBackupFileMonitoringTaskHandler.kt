/*
 * Runs the monitoring task that builds a backup archive and uploads it to S3. execute checks the
 * request params, and when a RalbeVio backup is requested it checks that a VisionAI device is
 * ready and supports backups. It then recreates the cache folder, calls backupManager.capture()
 * and opens ProgressBarActivity with a MakeBackupProgressBarViewModel. After that it polls the
 * manager every 200 ms until isCaptured() turns false, checks that a backup file is present, and
 * hands the first one and a timestamped S3 path to uploadFileToS3. Each failure, including any
 * caught exception, is logged and returned as an ERROR state with an "error" entry.
 */
package ru.obmenia.scales.service.monitoring.tasks.procedureHandlers

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.delay
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.ui.ProgressBarActivity
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.backup.BackupManager
import ru.obmenia.scales.service.main.backup.BackupType
import ru.obmenia.scales.service.main.backup.ui.MakeBackupProgressBarViewModel
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder
import ru.obmenia.scales.service.main.predict.visionAI.VisionAIPredictionService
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

/**
 * Handler that creates a backup file and uploads it to S3
 */
class DownloadBackupFileMonitoringTaskHandler @Inject constructor(
    private val appContext: Context,
    private val settingsManager: ISettingsManager,
    private val predictionServiceHolder: IPredictionServiceHolder,
    private val backupManager: BackupManager,
    private val passwordManager: MSPPasswordManagerImpl,
    private val monitoringSettingsManager: IMonitoringSettingsManager,
) : IMonitoringTaskHandler {

    /**
     * The working folder sits in external cache, or in internal cache when externalCacheDir is
     * null. It is deleted and recreated on every execute, so leftovers from an earlier run are
     * never uploaded.
     */
    val cacheDir =
        File(appContext.externalCacheDir ?: appContext.cacheDir, Constants.APP_INNER_BACKUP_FOLDER_NAME)
    private val errorNoContent = "No params specified for creating backup file!"
    private val errorRalbeVioIsNotReady = "VisionAI camera is not initialized"
    private val errorMissingFileError = "Error creating backup file: file missing"

    override suspend fun execute(params: Map<String, String>?): MonitoringTaskStateData {
        try {
            // Null params fail at once. An empty map still reaches getBackupTypeList.
            params ?: return returnError(errorNoContent)
            val types = BackupManager.getBackupTypeList(params)

            // Check for RalbeVio availability and backup feature support before starting
            if (types.contains(BackupType.RalbeVio)) {
                // The checks go from coarse to fine: no service or a non-VisionAI service, then no
                // device, then an uninitialized device. Each returns the same readiness error, and
                // only then is backup support checked.
                if (predictionServiceHolder.service == null
                    || predictionServiceHolder.service !is VisionAIPredictionService
                ) {
                    return returnError(errorRalbeVioIsNotReady)
                }

                if ((predictionServiceHolder.service as VisionAIPredictionService).device == null) {
                    return returnError(errorRalbeVioIsNotReady)
                }

                if ((predictionServiceHolder.service as VisionAIPredictionService).device?.isInit != true) {
                    return returnError(errorRalbeVioIsNotReady)
                }

                // Check if VisionAI version supports backup functionality
                if ((predictionServiceHolder.service as VisionAIPredictionService).device?.checkVersionSupportBackup() != true) {
                    return returnError(appContext.getString(R.string.current_version_not_supported_backup))
                }
            }
            // If the password manager finds no rule for the supplied password, or no password is
            // given, Admin is used. The result goes into the progress bar bundle.
            val settings =
                passwordManager.getRuleSettingByPassword(params["password"] ?: "") ?: RuleSetting.Admin


            if (cacheDir.exists()) {
                cacheDir.deleteRecursively()
            }

            cacheDir.mkdirs()

            // capture() is called before the activity is launched, and the wait loop below runs
            // for as long as isCaptured() reports true.
            backupManager.capture()

            val activityStart =
                BackupManager.getProgressBarBundle(settings, types, cacheDir, true, false)
            appContext.startActivity(
                Intent().apply {
                    // NEW_TASK is required to start an activity from a non-Activity Context.
                    // MULTIPLE_TASK allows a new task even when one already exists.
                    setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    component = ComponentName.unflattenFromString(
                        appContext.applicationContext.packageName + "/" + ProgressBarActivity::class.java.name
                    )
                    putExtra("viewModelType", MakeBackupProgressBarViewModel::class.java)
                    // A null bundle leaves only the view model class as an extra.
                    activityStart?.let { putExtras(it) }
                }
            )

            // delay suspends rather than blocking the thread, so cancelling the coroutine stops
            // the wait.
            while (backupManager.isCaptured()) {
                delay(200)
            }

            // Fail if the backup folder vanished after capture ended, or no backup file appeared while the manager is idle
            if ((!cacheDir.exists() && (!backupManager.isCaptured())) ||
                        ((cacheDir.listFiles()
                            ?.none { it.extension == Constants.EXTENSION_OF_BACKUP }) ?: true
                        && (!backupManager.isBusy()))
            ) {
                // The manager's last exception message is preferred over the generic missing-file
                // text.
                return returnError(backupManager.lastException?.message ?: errorMissingFileError)

            }

            // Only the first regular file with the backup extension is uploaded. If the folder
            // cannot be listed, null is passed instead.
            return uploadFileToS3(
                appContext,
                settingsManager,
                monitoringSettingsManager,
                type,
                cacheDir.listFiles()
                    ?.firstOrNull { it.isFile && it.extension == Constants.EXTENSION_OF_BACKUP },
                getFilePathInS3()
            )
        } catch (e: Exception) {
            // The error text carries both the exception message and its full stack trace.
            return returnError("Ошибка: ${e.message} \nStackTrace: ${e.stackTraceToString()}")
        }
    }

    override val type = MonitoringTask.DOWNLOAD_BACKUP_FILE

    /**
     * Logs under TAG and reports ERROR under this handler's task type name.
     */
    private fun returnError(text: String): MonitoringTaskStateData {
        LoggerApp.error(TAG, text)
        return MonitoringTaskStateData(
            type.name, MonitoringTaskStateType.ERROR, mapOf(
                "error" to text,
            )
        )
    }

    /**
     * Spaces in the short model name become hyphens, so "X 1" gives "X-1". Locale.ROOT keeps the
     * dd-MM-yyyy-HH-mm-ss timestamp the same whatever the device locale is.
     */
    private suspend fun getFilePathInS3(): String {
        return "Backups/Backup-${
            settingsManager.getModelScales().shortModelName.replace(" ", "-")
        }-${
            settingsManager.getSerialNumber()
        }-${SimpleDateFormat("dd-MM-yyyy-HH-mm-ss", Locale.ROOT).format(Date())}.zip"
    }

    companion object {
        const val TAG = "DownloadBackupFileMonitoringTaskHandler"
    }
}
