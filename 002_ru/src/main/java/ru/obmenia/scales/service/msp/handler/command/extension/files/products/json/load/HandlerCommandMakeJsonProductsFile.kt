/*
 * Starts making a JSON file of the products database when the MSP client asks for one. Each time,
 * it clears and recreates its own cache folder, captures the BackupManager and opens
 * ProgressBarActivity, driven by MakeBackupProgressBarViewModel. The launch is configured by a
 * bundle from BackupManager.getProgressBarBundle. The reply is one result byte, sent as soon as
 * the screen is launched. The handler refuses with IS_BUSY while the manager is already captured.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.files.products.json.load

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import java.io.File
import java.io.IOException
import javax.inject.Inject
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ui.ProgressBarActivity
import ru.obmenia.scales.service.main.backup.BackupManager
import ru.obmenia.scales.service.main.backup.BackupType
import ru.obmenia.scales.service.main.backup.ui.MakeBackupProgressBarViewModel
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.MSPCommandStateHandler
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithStateAndPassword
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

/**
 * Command to make a JSON file with products.
 */
class HandlerCommandMakeJsonProductsFile @Inject constructor(
    private val appContext: Context,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val backupManager: BackupManager,
    private val commandStateHandler: MSPCommandStateHandler,
) : HandlerCommandWithStateAndPassword(
    settingsManager,
    passwordManager,
    commandStateHandler,
) {

    /**
     * The folder sits under external cache when available, otherwise under internal cache, and is
     * emptied on every accepted request.
     */
    val cacheDir: File =
        File(appContext.externalCacheDir ?: appContext.cacheDir, Constants.APP_INNER_BACKUP_FOLDER_NAME)

    override suspend fun handleData(data: UByteArray): ByteArray {
        return try {
            LoggerApp.debug(TAG, "handle create backup file")
            // This busy check runs before the folder is deleted, so a make that is still running
            // keeps its files.
            if (backupManager.isCaptured) {
                return byteArrayOf(ObmeniaScaleResults.IS_BUSY.code)
            }
            // deletes folder with old files
            if (cacheDir.exists()) {
                // Old output is removed before the new run, so the screen writes into an empty
                // folder.
                cacheDir.deleteRecursively()
            }
            cacheDir.mkdirs()
            // Capture is taken before the progress screen starts; this handler never releases it.
            backupManager.capture()
            // The bundle asks for the products database alone, written into cacheDir; if it is
            // null, the activity still starts, just without these extras.
            val progressBarBundle: Bundle? = BackupManager.getProgressBarBundle(
                rule,
                listOf(BackupType.DatabaseProducts),
                cacheDir,
                true,
                false,
                BackupType.DatabaseProducts.code,
                commandCode,
            )
            val packageName = appContext.applicationContext.packageName
            val intent = Intent()
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.component =
                ComponentName.unflattenFromString("$packageName/${ProgressBarActivity::class.java.name}")
            intent.putExtra("viewModelType", MakeBackupProgressBarViewModel::class.java)
            if (progressBarBundle != null) {
                intent.putExtras(progressBarBundle)
            }
            appContext.startActivity(intent)
            // NO_ERRORS confirms only that the screen was launched, not that the file has been
            // written.
            byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
        } catch (e: IOException) {
            // An IOException from the folder or launch steps is reported as lack of disk space.
            LoggerApp.error(TAG, "error to make file: ${e.message}")
            return byteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code)
        } catch (e: IllegalAccessException) {
            LoggerApp.log(e, TAG)
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code)
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_MAKE_JSON_PRODUCTS_FILE
    override suspend fun afterHandleCommand(result: ByteArray) {
    }

    companion object {

        const val TAG = "HandlerMakeJsonProducts"
    }
}
