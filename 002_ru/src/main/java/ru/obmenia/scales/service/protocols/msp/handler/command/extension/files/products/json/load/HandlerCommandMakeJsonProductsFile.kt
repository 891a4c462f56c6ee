/*
 * Exports the product database as an unzipped JSON backup into an app cache folder for the
 * extended MSP command. handleData replies IS_BUSY while the backup manager is captured. Otherwise
 * it marks the command in process, empties the folder, captures the manager and starts the export
 * on the IO dispatcher. It then replies NO_ERRORS at once, and the background job records the real
 * outcome through markCommandAsFinished. Synchronous failures become disk-space, password or
 * parameter result codes.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.json.load

import android.content.Context
import java.io.File
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.main.backup.BackupManager
import ru.obmenia.scales.service.main.backup.BackupType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithStateAndPassword
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandMakeJsonProductsFile @Inject constructor(
    private val appContext: Context,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    internal val backupManager: BackupManager,
    private val commandStateHandler: CommandStateHandler,
    private val logScalesRepository: ILogScalesRepository,
    private val scope: CoroutineScope
) :
    HandlerCommandWithStateAndPassword(settingsManager, passwordManager, commandStateHandler) {

    companion object {
        const val TAG = "HandlerMakeJsonProducts"
    }

    override val commandCode: ObmeniaScalesCommand get() {
        return ObmeniaScalesCommand.EXT_MAKE_JSON_PRODUCTS_FILE
    }

    /**
     * Resolved once at construction: the external cache directory when present, otherwise the
     * internal cache directory.
     */
    val cacheDir =
        File(appContext.externalCacheDir ?: appContext.cacheDir, Constants.APP_INNER_BACKUP_FOLDER_NAME)

    override suspend fun handleData(data: UByteArray): ByteArray {
        return try {
            LoggerApp.debug(TAG, "handle create backup file")

            // Checked before markCommandAsInProcess, so a busy reply leaves the command state as
            // this method found it.
            if (backupManager.isCaptured()) {
                return byteArrayOf(ObmeniaScaleResults.IS_BUSY.code)
            }

            markCommandAsInProcess()

            // Очистка директории от предыдущих файлов
            if (cacheDir.exists()) {
                // Removing old files first means the folder holds only the output of this run.
                cacheDir.deleteRecursively()
            }
            cacheDir.mkdirs()

            // Captured before the job is launched, so a request that arrives while the export runs
            // gets IS_BUSY.
            backupManager.capture()

            scope.launch(Dispatchers.IO) {
                try {
                    // A null rule falls back to Admin.
                    val json = backupManager.makeUnzippedBackup(
                        BackupType.DatabaseProducts,
                        rule ?: RuleSetting.Admin,
                        50,
                        cacheDir
                    )
                    
                    // A null result means no file was produced, and it is reported as NO_BACKUP.
                    if (json == null) {
                        markCommandAsFinished(ObmeniaScaleResults.NO_BACKUP, "Backup file not found")
                        LoggerApp.error(TAG, "Error: backup file not found")
                        return@launch
                    }

                    markCommandAsFinished(ObmeniaScaleResults.NO_ERRORS, null)
                    LoggerApp.debug(TAG, "Backup file created successfully: ${json.absolutePath}")

                } catch (e: Exception) {
                    // Exceptions thrown inside the coroutine cannot reach the outer try, so they
                    // are turned into BACKUP_ERROR here.
                    val errorMessage = "Error during backup creation: ${e.message}"
                    markCommandAsFinished(ObmeniaScaleResults.BACKUP_ERROR, errorMessage)
                    LoggerApp.error(TAG, errorMessage, e)
                }
            }

            // This reply only means the export was started; its final result is read from the
            // command state.
            byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
        } catch (e: IOException) {
            // Directory work that fails with IOException is treated as a full disk and also saved
            // to the scales log.
            LoggerApp.error(TAG, "error to make file: ${e.message}")

            logScalesRepository.save(
                LogScalesDto(
                    LogScalesType.OUT_OF_MEMORY,
                    "CommandLoadProductsJsonFile error to make file: ${e.message}"
                )
            )
            byteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code)
        } catch (e: IllegalAccessException) {
            LoggerApp.log(e, TAG)
            // IllegalAccessException is reported as a wrong password.
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code)
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }

    /**
     * Left empty, so nothing runs after the reply is produced.
     */
    override suspend fun afterHandleCommand(result: ByteArray) {
    }
}
