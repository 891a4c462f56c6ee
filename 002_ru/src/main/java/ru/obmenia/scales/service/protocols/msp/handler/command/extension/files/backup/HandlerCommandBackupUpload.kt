/*
 * Takes a backup file that arrives over the scale protocol in several chunks and restores from it
 * once the last chunk is in. Each call passes the chunk, trimmed by subArray(4), to a
 * HandlerUploadBackupFile that is kept between calls. When that handler reports the end of the
 * file, the code captures the BackupManager, marks the command as in process and starts
 * ProgressBarActivity to restore from the cached backup file. Every call replies with a single
 * result byte, and each caught exception is turned into its own result code.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.backup

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import java.io.File
import java.io.IOException
import java.io.Serializable
import javax.inject.Inject
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ui.ProgressBarActivity
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.main.backup.BackupManager
import ru.obmenia.scales.service.main.backup.ui.RestoreBackupProgressBarViewModel
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithStateTypeAndPassword
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.base.HandlerUploadBackupFile
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.checkDiskSpace
import ru.obmenia.scales.service.util.extensions.subArray

/**
 * UPLOAD BACKUP FILE
 */
class HandlerCommandBackupUpload @Inject constructor(
    settingsManager: ISettingsManager,
    private val appContext: Context,
    private val backupManager: BackupManager,
    passwordManager: MSPPasswordManagerImpl,
    stateHandler: CommandStateHandler,
    private val logScalesRepository: ILogScalesRepository
) : HandlerCommandWithStateTypeAndPassword(settingsManager, passwordManager, stateHandler) {

    /**
     * Uses the external cache directory when there is one and the internal cache otherwise. The
     * restore reads msp_backup.<extension> from this folder, and the password and generic error
     * branches delete the whole folder.
     */
    val cacheDir: File = File(
        (appContext.externalCacheDir ?: appContext.cacheDir),
        Constants.APP_INNER_BACKUP_FOLDER_NAME
    )
    /**
     * Kept across calls so that later chunks go to the same upload. It is replaced only when it is
     * null or when byte 4 of a chunk equals 5.
     */
    private var handlerUploadFile: HandlerUploadBackupFile? = null


    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_UPLOAD_BACKUP

    override suspend fun afterHandleCommand(result: ByteArray) {
        /* NOTHING */
    }

    override suspend fun handleData(data: UByteArray): ByteArray {
        try {
            // Any IOException thrown inside this try block is answered with
            // NO_SPACE_LEFT_ON_THE_DISK instead of the generic error.
            checkDiskSpace(data.size.toLong())
            LoggerApp.debug(TAG, "handle upload backup file")

            //проверка доступности базы данных для загрузки файла
            if (backupManager.isCaptured()) {
                // While the manager is captured, for example by a restore this handler already
                // started, the chunk is dropped and not stored.
                return byteArrayOf(ObmeniaScaleResults.IS_BUSY.code)
            }

            //обработчик загрузки файла
            if (handlerUploadFile == null || data[4].toInt() == 5) {
                // A chunk with data[4] == 5 throws away any partial upload and starts a new one.
                handlerUploadFile = HandlerUploadBackupFile(appContext)
            }

            //обработка частей файла
            if (!handlerUploadFile!!.handleData(data.subArray(4))) {
                // This goes to the generic catch below, which deletes the cache folder and replies
                // ERROR_INVALID_PARAM.
                throw IllegalArgumentException("Unsuccessful handle data for backup file")
            }

            //если это конец файла, то производим восстановление
            if (handlerUploadFile!!.isEnd) {
                // Capturing before the activity starts makes every later upload call return
                // IS_BUSY while the restore runs.
                backupManager.capture()
                this.markCommandAsInProcess()
                val bundle = BackupManager.getProgressBarBundle(
                    rule,
                    handlerUploadFile!!.backupTypeList,
                    File(cacheDir, "msp_backup." + Constants.EXTENSION_OF_BACKUP),
                    isSelfClosing = true,
                    needRestart = true,
                    command = commandCode
                )

                //запуск прогресс бара с восстановлением
                val packageName: String = appContext.applicationContext.packageName
                val intent = Intent()
                // NEW_TASK is needed because the activity is started from an application context
                // and not from an activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                // The component is built as "package/fully.qualified.ClassName", so the activity
                // is resolved inside this app's own package.
                intent.component = ComponentName.unflattenFromString(
                    "$packageName/${ProgressBarActivity::class.java.name}"
                )
                intent.putExtra(
                    "viewModelType",
                    RestoreBackupProgressBarViewModel::class.java as Serializable
                )
                // getProgressBarBundle may return null, and in that case the activity starts with
                // only the view model extra.
                bundle?.let { intent.putExtras(bundle) }
                appContext.startActivity(intent)
            }
            // Returned for middle chunks and for the last one alike; the restore itself runs in
            // the started activity after this reply.
            return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
        } catch (e: IOException) {
            LoggerApp.error(TAG, "error to upload: ${e.message}")
            logScalesRepository.save(
                LogScalesDto(
                    LogScalesType.OUT_OF_MEMORY,
                    "$TAG error to upload: ${e.message}"
                )
            )
            // Unlike the two branches below, this one keeps the cache folder and records the
            // failure as OUT_OF_MEMORY in the scales log.
            return byteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code)
        } catch (e: IllegalAccessException) {
            if (cacheDir.exists()) cacheDir.deleteRecursively()
            LoggerApp.log(e, TAG)
            // The password failure is reported with its own code, separate from the generic
            // parameter error.
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code)
        } catch (e: Exception) {
            if (cacheDir.exists()) cacheDir.deleteRecursively()
            LoggerApp.log(e, TAG)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }

    companion object {
        const val TAG = "HandlerBackupUpload"
    }
}
