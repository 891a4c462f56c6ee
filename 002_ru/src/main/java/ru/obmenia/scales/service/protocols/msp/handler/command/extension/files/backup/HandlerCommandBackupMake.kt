/*
 * Handles the scale protocol command that starts a backup, answering with a one-byte result code.
 * It reads the requested backup types from the command bytes, refuses while the backup manager is
 * already captured, and resets a cache folder. When the vision AI backup type is requested, it
 * also checks that the camera is ready and supports backup. On success it captures the backup
 * manager, marks the command as in process, and opens a progress-bar activity that carries the
 * backup settings. Thrown errors are mapped to distinct result codes, and file and memory errors
 * are also saved to the scales log.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.backup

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
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.main.backup.BackupManager
import ru.obmenia.scales.service.main.backup.BackupType
import ru.obmenia.scales.service.main.backup.ui.MakeBackupProgressBarViewModel
import ru.obmenia.scales.service.main.predict.PredictionServiceHolderImpl
import ru.obmenia.scales.service.main.predict.visionAI.VisionAIPredictionService
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithStateAndPassword
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandBackupMake @Inject constructor(
    private val appContext: Context,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val predictionServiceHolder: PredictionServiceHolderImpl,
    private val backupManager: BackupManager,
    private val logScalesRepository: ILogScalesRepository,
    commandStateHandler: CommandStateHandler,
) : HandlerCommandWithStateAndPassword(settingsManager, passwordManager, commandStateHandler) {
    companion object {
        const val TAG = "HandlerMakeBackup"
    }

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_MAKE_BACKUP

    /**
     * Uses the external cache when `externalCacheDir` is available and falls back to the internal
     * cache when it is null. The path is fixed once, when the handler is constructed, and the same
     * folder is later passed to the progress bundle.
     */
    val cacheDir = File(
        appContext.externalCacheDir ?: appContext.cacheDir,
        Constants.APP_INNER_BACKUP_FOLDER_NAME,
    )

    override suspend fun afterHandleCommand(result: ByteArray) {
        // do nothing
    }

    override suspend fun handleData(data: UByteArray): ByteArray {
        try {
            LoggerApp.debug(TAG, "handle create backup file")
            // Bytes 4, 5 and 6 of the command select the backup types. If the data is shorter than
            // seven bytes, the index error falls through to the generic catch, which returns
            // ERROR_INVALID_PARAM.
            val backupIntents = BackupManager.getBackupTypeList(data[4], data[5], data[6])
            // This check runs before the folder is wiped, so a busy reply leaves the existing
            // cache folder as it is.
            if (backupManager.isCaptured()) {
                return byteArrayOf(ObmeniaScaleResults.IS_BUSY.code)
            }
            // Removes leftovers from any earlier run, then recreates an empty folder. The return
            // value of `mkdirs` is not checked.
            if (cacheDir.exists()) {
                cacheDir.deleteRecursively()
            }
            cacheDir.mkdirs()

            // Each camera check that fails returns before `capture`, so a rejected request does
            // not hold the backup manager. The service must be the vision AI type, its device must
            // be present and initialised, and its version must support backup.
            if (backupIntents.contains(BackupType.RalbeVio)) {
                val predictionService = predictionServiceHolder.service
                if (predictionService == null || predictionService !is VisionAIPredictionService) {
                    return byteArrayOf(ObmeniaScaleResults.RETAIL_BOT_CAMERA_IS_NOT_READY.code)
                }

                val visionAIDevice = predictionService.device
                if (visionAIDevice == null || !visionAIDevice.isInit) {
                    return byteArrayOf(ObmeniaScaleResults.RETAIL_BOT_CAMERA_IS_NOT_READY.code)
                }

                if (!visionAIDevice.checkVersionSupportBackup()) {
                    return byteArrayOf(ObmeniaScaleResults.MISMATCH_OF_THE_RETAIL_BOT_CAMERA_VERSION.code)
                }
            }

            // The work in `also` runs only after capture, and the command is marked in process
            // before the activity is started.
            backupManager.capture()
                .also {
                    markCommandAsInProcess()
                    // A null bundle is allowed; the intent then carries only the view-model type.
                    val bundle: Bundle? = BackupManager.getProgressBarBundle(
                        ruleSetting = rule,
                        backupTypes = backupIntents,
                        cacheDir = cacheDir,
                        isSelfClosing = true,
                        needRestart = false,
                        command = commandCode,
                    )
                    val packageName = appContext.applicationContext.packageName
                    val intent = Intent()
                    // `FLAG_ACTIVITY_NEW_TASK` is required by Android when an activity is started
                    // from a non-activity context such as the application context.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    // The component string has the form "package/fully.qualified.ClassName",
                    // naming the progress-bar activity inside this app.
                    intent.component = ComponentName.unflattenFromString(
                        packageName + "/" + ProgressBarActivity::class.java.name,
                    )
                    intent.putExtra("viewModelType", MakeBackupProgressBarViewModel::class.java)
                    if (bundle != null) {
                        intent.putExtras(bundle)
                    }
                    appContext.startActivity(intent)
                }


            // Success is reported once the activity launch has been requested, not when the backup
            // has finished.
            return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
        } catch (e: IOException) {
            LoggerApp.error("HandlerMakeBackup", "error to make file: " + e.message)
            logScalesRepository.save(
                LogScalesDto(
                    LogScalesType.OUT_OF_MEMORY,
                    "HandlerMakeBackup error to make file: " + e.message,
                ),
            )
            return byteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code)
        } catch (e: OutOfMemoryError) {
            LoggerApp.log(e, "HandlerMakeBackup")
            logScalesRepository.save(
                LogScalesDto(
                    LogScalesType.OUT_OF_MEMORY,
                    "HandlerMakeBackup error: " + e.message,
                ),
            )
            return byteArrayOf(ObmeniaScaleResults.OUT_OF_MEMORY.code)
        } catch (e: IllegalAccessException) {
            LoggerApp.log(e, "HandlerMakeBackup")
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code)
        } catch (e: Exception) {
            LoggerApp.log(e, "HandlerMakeBackup")
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }
}
