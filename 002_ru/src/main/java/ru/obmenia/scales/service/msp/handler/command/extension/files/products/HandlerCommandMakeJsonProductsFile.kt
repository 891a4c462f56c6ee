/*
 * Starts an export of the products database to a JSON file in reply to a password-protected scale
 * command, without waiting for the export to finish. handleData replies with a busy code while the
 * shared BackupManager is captured. Otherwise it empties its cache folder, captures the manager
 * and passes a DatabaseProducts progress-bar bundle to ProgressBarActivity, along with
 * MakeBackupProgressBarViewModel. The one-byte reply only reports whether the start itself
 * succeeded.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.files.products

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import java.io.File
import java.io.Serializable
import javax.inject.Inject
import kotlin.io.deleteRecursively
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ui.ProgressBarActivity
import ru.obmenia.scales.service.main.backup.BackupManager
import ru.obmenia.scales.service.main.backup.BackupResultType
import ru.obmenia.scales.service.main.backup.BackupType
import ru.obmenia.scales.service.main.backup.ui.MakeBackupProgressBarViewModel
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandMakeJsonProductsFile @Inject constructor(
    private val appContext: Context,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val backupManager: BackupManager
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    companion object {
        const val TAG = "HandlerMakeJsonProducts"
    }

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_MAKE_JSON_PRODUCTS_FILE

    /**
     * Fixed once at construction: the external cache if there is one, else the internal cache,
     * plus the inner backup folder name.
     */
    val cacheDir= File(appContext.externalCacheDir ?: appContext.cacheDir, Constants.APP_INNER_BACKUP_FOLDER_NAME)

    override suspend fun handleData(data: UByteArray, size: Int): ByteArray {
        return try {
            LoggerApp.debug(TAG, "handle create backup file")
            // This is checked before the folder is touched, so an export in progress keeps its
            // files. The reply here is a BackupResultType code, not an ObmeniaScalesError.
            if (backupManager.isCaptured)
                return byteArrayOf(BackupResultType.BackupManagerIsBusy.code.toByte())

            // Deleting and then recreating the folder leaves it empty, so no file from an earlier
            // export sits beside the new one.
            if (cacheDir.exists())
                cacheDir.deleteRecursively()

            cacheDir.mkdirs()
            // The manager is captured before the activity starts, so a second request that arrives
            // meanwhile gets the busy reply above.
            backupManager.capture()

            BackupManager.getProgressBarBundle(
                rule = rule,
                types = listOf(BackupType.DatabaseProducts),
                pathToSave = cacheDir,
                shareData = true,
                shareLogs = false,
                exportFileName = BackupType.DatabaseProducts.code
            ).also { bundle ->
                val progressBarIntent = Intent().apply {
                    // NEW_TASK is needed because the activity is started from an application
                    // Context, not from an Activity.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    val mainActivityName = appContext.applicationContext.packageName
                    // unflattenFromString parses the "package/fully.qualified.ClassName" form, so
                    // the activity is looked up inside this app's own package.
                    component = ComponentName.unflattenFromString("$mainActivityName/${ProgressBarActivity::class.java.name}")
                    putExtra("viewModelType", MakeBackupProgressBarViewModel::class.java as Serializable)
                    // A null bundle adds no extras, and the activity still starts.
                    bundle?.let(::putExtras)
                }

                appContext.startActivity(progressBarIntent)
            }

            byteArrayOf(ObmeniaScalesError.NO_ERRORS.byte)
        } catch (e: IllegalAccessException) {
            // An IllegalAccessException is reported as a wrong password. Any other exception,
            // including one from building the bundle or from startActivity, becomes an
            // invalid-parameter reply.
            LoggerApp.log(e, TAG)
            byteArrayOf(ObmeniaScalesError.ERROR_INVALID_PASSWORD.byte)
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            byteArrayOf(ObmeniaScalesError.ERROR_INVALID_PARAM.byte)
        }
    }
}
