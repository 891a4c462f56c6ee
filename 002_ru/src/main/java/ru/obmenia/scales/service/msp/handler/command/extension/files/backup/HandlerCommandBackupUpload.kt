/*
 * Receives a backup file in chunks and starts the restore once the last chunk is in. Each call
 * first checks disk space and answers busy while the backup manager is captured. It then feeds the
 * chunk to a HandlerUploadBackupFile that is kept in a field across calls. When that object
 * reports the end, the manager is captured and ProgressBarActivity starts with
 * RestoreBackupProgressBarViewModel, pointing at msp_backup in the shared backup cache folder.
 * Failures other than IOException delete that folder.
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
import ru.obmenia.scales.service.main.backup.ui.RestoreBackupProgressBarViewModel
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.MSPCommandStateHandler
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithStateTypeAndPassword
import ru.obmenia.scales.service.msp.handler.command.extension.base.HandlerUploadBackupFile
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.checkDiskSpace
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandBackupUpload @Inject constructor(
    settingsManager: ISettingsManager,
    private val appContext: Context,
    private val backupManager: BackupManager,
    passwordManager: MSPPasswordManagerImpl,
    stateHandler: MSPCommandStateHandler
) : HandlerCommandWithStateTypeAndPassword(settingsManager, passwordManager, stateHandler) {

    companion object {
        const val TAG = "HandlerBackupUpload"
    }

    val cacheDir = File(
        appContext.externalCacheDir ?: appContext.cacheDir,
        Constants.APP_INNER_BACKUP_FOLDER_NAME
    )

    /**
     * Holds the transfer in progress between calls. It is null before the first chunk and is
     * replaced whenever a new transfer starts.
     */
    private var handlerUploadFile: HandlerUploadBackupFile? = null

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_UPLOAD_BACKUP

    override suspend fun afterHandleCommand(result: UByteArray) {
    }

    override suspend fun handleData(data: UByteArray): UByteArray {
        try {
            // Runs before anything else, using the packet size. An IOException thrown from here is
            // answered with NO_SPACE_LEFT_ON_THE_DISK.
            checkDiskSpace(data.size)
            LoggerApp.debug(TAG, "handle upload backup file")

            if (backupManager.isCaptured()) {
                return byteArrayOf(ObmeniaScaleResults.IS_BUSY.code).toUByteArray()
            }

            // state byte 5 starts a new transfer
            if (handlerUploadFile == null || data[4].toInt() == 5) {
                // Replacing the object drops any half-received transfer. A chunk without state
                // byte 5 continues the current one.
                handlerUploadFile = HandlerUploadBackupFile(appContext)
            }

            // The chunk is passed via subArray(4), the same offset whose byte marks a new
            // transfer.
            val isValidResult = handlerUploadFile!!.handleData(data.subArray(4))

            // A rejected chunk becomes an IllegalArgumentException. The generic catch below turns
            // it into ERROR_INVALID_PARAM and deletes the cache folder.
            if (isValidResult) {
                // Intermediate chunks skip this block and just reply NO_ERRORS.
                if (handlerUploadFile!!.isEnd()) {
                    backupManager.capture()
                    // The types come from the received file, not the packet. addInfo tags the
                    // bundle with EXT_UPLOAD_BACKUP.
                    val progressBarBundle = BackupManager.getProgressBarBundle(
                        rule,
                        handlerUploadFile!!.getBackupTypeList(),
                        File(cacheDir, "msp_backup.${Constants.EXTENSION_OF_BACKUP}"),
                        true,
                        true,
                        addInfo = commandCode
                    )
                    appContext.startActivity(
                        Intent().apply {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            component = ComponentName.unflattenFromString(
                                "${appContext.applicationContext.packageName}/${ProgressBarActivity::class.java.name}"
                            )
                            putExtra(
                                "viewModelType",
                                RestoreBackupProgressBarViewModel::class.java
                            )
                            if (progressBarBundle != null) {
                                putExtras(progressBarBundle)
                            }
                        }
                    )
                }
                return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code).toUByteArray()
            } else {
                throw IllegalArgumentException("Unsuccessful handle data for backup file")
            }
        } catch (e: IOException) {
            LoggerApp.error(TAG, "error to upload: ${e.message}")
            return byteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code).toUByteArray()
        } catch (e: IllegalAccessException) {
            // Deleting the folder discards the partial upload. The handler field is kept, so the
            // next transfer should start with state byte 5.
            if (cacheDir.exists()) {
                cacheDir.deleteRecursively()
            }
            LoggerApp.log(e, TAG)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code).toUByteArray()
        } catch (e: Exception) {
            if (cacheDir.exists()) {
                cacheDir.deleteRecursively()
            }
            LoggerApp.log(e, TAG)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code).toUByteArray()
        }
    }
}
