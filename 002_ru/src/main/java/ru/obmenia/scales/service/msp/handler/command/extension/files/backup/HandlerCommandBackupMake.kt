/*
 * Handles the backup-making extension command. It reads the requested backup types from the packet
 * and answers busy while the backup manager is captured. It then empties the shared backup cache
 * folder and, when a RalbeVio backup is asked for, checks the prediction service's device. Only
 * after that does it capture the manager and start ProgressBarActivity with
 * MakeBackupProgressBarViewModel and a bundle naming that folder, so the backup runs there and the
 * command replies NO_ERRORS at once. Exceptions and OutOfMemoryError become one-byte result codes.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.files.backup

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import java.io.File
import java.io.IOException
import javax.inject.Inject
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ui.ProgressBarActivity
import ru.obmenia.scales.service.main.backup.BackupManager
import ru.obmenia.scales.service.main.backup.BackupType
import ru.obmenia.scales.service.main.backup.ui.MakeBackupProgressBarViewModel
import ru.obmenia.scales.service.main.predict.PredictionServiceHolderImpl
import ru.obmenia.scales.service.main.predict.ralbevio.RalbeVioPrediction
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandBackupMake @Inject constructor(
    private val appContext: Context,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val predictionServiceHolder: PredictionServiceHolderImpl,
    private val backupManager: BackupManager,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    companion object {
        const val TAG = "HandlerMakeBackup"
    }

    /**
     * Working folder for backups: the external cache dir when it is not null, otherwise the
     * internal cache dir. It is resolved once at construction. The upload handler builds the same
     * folder from the same constant, so clearing it here also removes anything an upload left
     * there.
     */
    val cacheDir = File(
        appContext.externalCacheDir ?: appContext.cacheDir,
        Constants.APP_INNER_BACKUP_FOLDER_NAME
    )

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_MAKE_BACKUP

    override suspend fun handleData(
        data: UByteArray,
        size: Int,
        host: IpHost
    ): UByteArray {
        try {
            LoggerApp.debug(TAG, "handle create backup file")
            // bytes 4..6 of the packet select the backup types
            val backupTypeList = BackupManager.getBackupTypeList(data[4], data[5], data[6])
            // Checked before the folder is touched, so a busy reply leaves the files of a running
            // backup or restore in place.
            if (backupManager.isCaptured()) {
                return byteArrayOf(ObmeniaScaleResults.IS_BUSY.code).toUByteArray()
            }
            // Deleting and recreating gives the new backup an empty folder, so files from an
            // earlier run cannot mix into it.
            if (cacheDir.exists()) {
                cacheDir.deleteRecursively()
            }
            cacheDir.mkdirs()

            // A RalbeVio backup needs a RalbeVioPrediction service whose device is present,
            // initialised and supports backup. A missing service, device or initialisation answers
            // RalbeVioCameraIsNotReady. An unsupported version answers
            // MismatchOfTheRetailBootCameraVersion.
            if (backupTypeList.contains(BackupType.RalbeVio)) {
                if (predictionServiceHolder.getService() == null || predictionServiceHolder.getService() !is RalbeVioPrediction) {
                    return byteArrayOf(ObmeniaScaleResults.RalbeVioCameraIsNotReady.code).toUByteArray()
                } else {
                    if ((predictionServiceHolder.getService() as RalbeVioPrediction).getDevice() == null) {
                        return byteArrayOf(ObmeniaScaleResults.RalbeVioCameraIsNotReady.code).toUByteArray()
                    }
                    val device = (predictionServiceHolder.getService() as RalbeVioPrediction).getDevice()
                    if (device == null || !device.isInit()) {
                        return byteArrayOf(ObmeniaScaleResults.RalbeVioCameraIsNotReady.code).toUByteArray()
                    }
                    val versionDevice = (predictionServiceHolder.getService() as RalbeVioPrediction).getDevice()
                    if (versionDevice == null || !versionDevice.checkVersionSupportBackup()) {
                        return byteArrayOf(ObmeniaScaleResults.MismatchOfTheRetailBootCameraVersion.code).toUByteArray()
                    }
                }
            }

            // Every early return above happens before this call, so a refused or failed check
            // never leaves the manager captured.
            backupManager.capture()

            val progressBarBundle = BackupManager.getProgressBarBundle(
                rule,
                backupTypeList,
                cacheDir,
                true,
                false
            )
            // Starting an activity from a non-Activity Context needs FLAG_ACTIVITY_NEW_TASK, which
            // is set below.
            appContext.startActivity(
                Intent().apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // The "package/class" string is the form unflattenFromString parses into a
                    // ComponentName inside this application.
                    component = ComponentName.unflattenFromString(
                        "${appContext.applicationContext.packageName}/${ProgressBarActivity::class.java.name}"
                    )
                    // The view-model class goes in as a Serializable extra under "viewModelType",
                    // so the same activity can serve both making and restoring.
                    putExtra(
                        "viewModelType",
                        MakeBackupProgressBarViewModel::class.java
                    )
                    // A null bundle just leaves the backup extras off the intent.
                    if (progressBarBundle != null) {
                        putExtras(progressBarBundle)
                    }
                }
            )

            return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code).toUByteArray()
        } catch (e: IOException) {
            LoggerApp.error("HandlerMakeJsonProducts", "error to make file: ${e.message}")
            return byteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code).toUByteArray()
        } catch (e: OutOfMemoryError) {
            LoggerApp.log(e, "HandlerCommandCreateFileOrFolder")
            return byteArrayOf(ObmeniaScaleResults.OutOfMemory.code).toUByteArray()
        } catch (e: IllegalAccessException) {
            LoggerApp.log(e, TAG)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code).toUByteArray()
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code).toUByteArray()
        }
    }

}
