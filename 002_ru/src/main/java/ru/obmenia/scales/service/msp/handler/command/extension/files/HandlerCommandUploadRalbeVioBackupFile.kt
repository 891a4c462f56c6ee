/*
 * Receives a backup for the camera device in chunks, stores it under a fixed cache name and
 * restores it in the background once the last chunk arrives. Each chunk is answered at once with a
 * result byte. The restore outcome is reported separately through markCommandAsFinished, from a
 * coroutine launched on the injected scope with the IO dispatcher. One HandlerUploadFile instance
 * lives as long as this object and is reset only after a rejected chunk. A backup-type parameter
 * received with the file decides whether the file is restored under its cache name or under that
 * name with "m" appended.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.files

import android.content.Context
import java.io.File
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.main.backup.BackupManager
import ru.obmenia.scales.service.main.backup.BackupType
import ru.obmenia.scales.service.main.predict.ralbevio.IRalbeVioDevice
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.MSPCommandStateHandler
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithStateTypeAndPassword
import ru.obmenia.scales.service.msp.handler.command.extension.base.HandlerUploadFile
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.checkDiskSpace
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandUploadRalbeVioBackupFile @Inject constructor(
    appContext:Context,
    private val ralbeVioDevice: IRalbeVioDevice?,
    private val coroutineScope: CoroutineScope,
    private val backupManager: BackupManager,
    passwordManager: MSPPasswordManagerImpl,
    settingsManager: ISettingsManager,
    stateHandler: MSPCommandStateHandler,
):HandlerCommandWithStateTypeAndPassword(settingsManager, passwordManager, stateHandler) {


    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_UPLOAD_RETAIL_BOT_BACKUP_FILE

    /**
     * Shared by all chunks and uploads; the name is fixed, so every upload writes to the same
     * cache file.
     */
    private val handlerUploadFile = HandlerUploadFile(appContext, "new_retail_boot_backup.evo")

    override suspend fun handleData(data: UByteArray): UByteArray {
        try {
            checkDiskSpace(data.size)
            if (null === ralbeVioDevice) {
                LoggerApp.warn(TAG, "RalbeVioCamera is not initialized")
                return ubyteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code.toUByte())
            }

            LoggerApp.debug(TAG, "handle upload 'retail boot backup' file")
            // Passes the data from offset 4 onward to the upload handler; no type byte is checked
            // here.
            val dataToHandle = data.subArray(4)

            // A rejected chunk clears the handler's state and is answered with ERROR_INVALID_PARAM
            // by the generic catch below.
            if (!handlerUploadFile.handleData(dataToHandle)) {
                handlerUploadFile.reset()
                throw IllegalArgumentException("Unsuccessful handle data for 'retail boot backup' file")
            }

            if (handlerUploadFile.isEnd) {
                // The reply below is sent without waiting for the restore; the final status comes
                // from markCommandAsFinished inside this coroutine.
                coroutineScope.launch(Dispatchers.IO) {
                    // Uses the first byte of the parameter; a missing parameter counts as 0.
                    val backupTypeFile = handlerUploadFile.paramsMap[HandlerUploadFile.FileParameters.RETAIL_BOT_BACKUP_TYPE]?.get(0)?.toInt() ?: 0
                    val file = if(0 == backupTypeFile) {
                        File(handlerUploadFile.fileCacheAbsolutePath)
                    } else {
                        // For a nonzero type such as 1, the cache file at path P is renamed to P +
                        // "m". The rename result is not checked, so a failed rename shows up as
                        // the missing-file case below.
                        File(handlerUploadFile.fileCacheAbsolutePath+"m").also {
                            File(handlerUploadFile.fileCacheAbsolutePath).renameTo(it)
                        }
                    }

                    // Ends the command without attempting a restore when the file to restore is
                    // absent.
                    if (!file.exists()) {
                        markCommandAsFinished(
                            ObmeniaScaleResults.ERROR_INVALID_PARAM,
                            "The file was not found after downloading it"
                        )
                        return@launch
                    }

                    // Restores under the admin rule setting; progress updates are only logged, and
                    // the returned flag chooses the final result.
                    val status = backupManager.secureRestore(
                        mapOf(BackupType.RalbeVio to file),
                        RuleSetting.Admin,
                    ) {
                        LoggerApp.debug(TAG, "RalbeVio restore progress: ${it.stringInfo}")
                    }

                    if (status) {
                        markCommandAsFinished(ObmeniaScaleResults.NO_ERRORS, null)
                    } else {
                        markCommandAsFinished(
                            ObmeniaScaleResults.BackupError,
                            "Unsuccessful restoration of the RalbeVio camera model"
                        )
                    }

                    LoggerApp.debug(TAG, "Successful upload of file 'retail boot backup'")
                }
            }

            return ubyteArrayOf(ObmeniaScaleResults.NO_ERRORS.code.toUByte())
        } catch (e: IOException) {
            LoggerApp.error(TAG, "error to upload: ${e.message}")
            return ubyteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code.toUByte())
        } catch (e: IllegalAccessException) {
            LoggerApp.log(e, TAG)
            return ubyteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code.toUByte())
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            return ubyteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code.toUByte())
        }
    }

    /**
     * Left empty; this command's completion is reported from the restore coroutine instead.
     */
    override suspend fun afterHandleCommand(result: ByteArray) {
        /*NOP*/
    }

    companion object {
        val TAG = "HandlerCommandUploadRalbeVio"
    }
}
