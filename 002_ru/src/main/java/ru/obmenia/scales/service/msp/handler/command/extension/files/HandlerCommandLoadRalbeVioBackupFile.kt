/*
 * Answers the EXT_LOAD_RETAIL_BOT_BACKUP_FILE command by producing a RalbeVio device backup at a
 * fixed path. getAbsoluteFilePath chooses an "evom" or "evo" file name from byte 5 of the request,
 * and filePreparing branches on that suffix. "evom" asks BackupManager for an unzipped backup, and
 * "evo" asks the device itself. Either result is renamed onto the fixed path. Failures set a
 * result code through setErrorCode or handlerLoadFile, then return false.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.files

import android.content.Context
import java.io.File
import java.io.IOException
import javax.inject.Inject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.backup.BackupManager
import ru.obmenia.scales.service.main.backup.BackupType
import ru.obmenia.scales.service.main.predict.PredictionServiceHolderImpl
import ru.obmenia.scales.service.main.predict.ralbevio.RalbeVioDevice
import ru.obmenia.scales.service.main.predict.ralbevio.RalbeVioPrediction
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.BaseHandlerCommandLoadFile
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandLoadRalbeVioBackupFile @Inject constructor(
    private val predictionDeviceHolder: PredictionServiceHolderImpl?,
    private val appContext: Context,
    passwordManager: MSPPasswordManagerImpl,
    settingsManager: ISettingsManager,
    private val backupManager: BackupManager
) : BaseHandlerCommandLoadFile(settingsManager, passwordManager) {
    override fun getCommandCode(): ObmeniaScalesCommand {
        return ObmeniaScalesCommand.EXT_LOAD_RETAIL_BOT_BACKUP_FILE
    }

    override fun getAbsoluteFilePath(data: UByteArray): String {
        // For example, with 6 bytes and data[5] == 1 the name ends in "evom". A request shorter
        // than 6 bytes, or any other byte value including 0, gives "evo".
        val ext = if (data.size > 5 && data[5].toInt() == LOAD_EVOM_EXTENSION_PARAM) {
            "evom"
        } else {
            "evo"
        }
        // This is the same directory used as the backup destination below, so the final rename
        // stays inside one directory.
        return File(appContext.getExternalFilesDir("cache_load_files")!!,"current_retail_boot_backup.${ext}").absolutePath
    }

    override suspend fun filePreparing(path: String, data: UByteArray): Boolean {
        return try {
            // A missing holder, a service that is not RalbeVioPrediction, or an uninitialised
            // device all report DEVICE_NOT_INITIALIZED. The exception is caught below, so the
            // method returns false and that code is kept.
            val device = (predictionDeviceHolder?.service as? RalbeVioPrediction)?.device
            if (device == null || !device.isInit()) {
                setErrorCode(ObmeniaScaleResults.DEVICE_NOT_INITIALIZED.code)
                throw Exception("RalbeVio camera is not initialized")
            }

            device.let {
                // Older firmware reports OLD_FIRMWARE_VERSION. The thrown message comes from a
                // string resource and is only logged by the generic catch.
                if (!it.checkVersionSupportBackup()) {
                    setErrorCode(ObmeniaScaleResults.OLD_FIRMWARE_VERSION.code)
                    throw Exception(appContext.getString(R.string.current_version_not_supported_backup))
                }
            }

            val destination = appContext.getExternalFilesDir("cache_load_files")!!
            // The suffix set by getAbsoluteFilePath is the only way the request's byte 5 reaches
            // this method.
            if (path.endsWith("evom")) {
                val backupFile = backupManager.makeUnzippedBackup(
                    BackupType.RalbeVio,
                    RuleSetting.Admin,
                    50,
                    destination
                ) { data ->
                    val currentProgressInfo = data.stringInfo ?: appContext.getString(data.stringInfoRes)
                    // The progress callback only logs. It uses the literal text when present,
                    // otherwise the string resource.
                    LoggerApp.debug(TAG, "makeUnzippedBackup progress: $currentProgressInfo")
                }
                return if (backupFile != null){
                    // On success the produced file is moved onto the requested path, and true is
                    // returned.
                    backupFile.renameTo(File(path))
                    true
                }else{
                    LoggerApp.error(TAG, "error while preparing the file.")
                    false
                }
            } else {
                // The hard cast and !! rely on the checks at the top, which showed the service is
                // a RalbeVioPrediction with a non-null device.
                val device = (predictionDeviceHolder?.service as RalbeVioPrediction).device!!

                // The device writes its backup into the destination directory. A successful Result
                // holds the path of the produced file.
                val result = device.backup(destination.absolutePath)

                if (result.isSuccess) {
                   val unzippedBackupFilePath = result.getOrNull()!!
                   val unzippedBackupFile = File(unzippedBackupFilePath)
                   unzippedBackupFile.renameTo(File(path))
                   return true
                }
                result.exceptionOrNull()?.let {
                    // A failure whose message equals NoRecognizeCatalogLocally's string form maps
                    // to NoData. Any other message, or a missing exception, maps to
                    // ERROR_FOLDER_NOT_EXISTS.
                    if(it.message ==  RalbeVioDevice.Companion.BackupStatusType.NoRecognizeCatalogLocally.toString()){
                        setErrorCode(ObmeniaScaleResults.NoData.code)
                    }else{
                        setErrorCode(ObmeniaScaleResults.ERROR_FOLDER_NOT_EXISTS.code)
                    }
                } ?: setErrorCode(ObmeniaScaleResults.ERROR_FOLDER_NOT_EXISTS.code)

                // Both the value and the exception are logged, so a failure shows which one was
                // present.
                LoggerApp.error(TAG, "result: ${result.getOrNull()}\nexception: ${result.exceptionOrNull()}")
                return false
            }
        } catch (e: IOException) {
            LoggerApp.error(TAG, "error to load file: ${e.message}")
            // Any IOException in either branch becomes NO_SPACE_LEFT_ON_THE_DISK, but only when
            // handlerLoadFile is non-null.
            handlerLoadFile?.errorCode = ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code
            false
        } catch (e: Exception) {
            // Codes set before a throw, such as DEVICE_NOT_INITIALIZED or OLD_FIRMWARE_VERSION,
            // are kept because this branch sets none.
            LoggerApp.error(TAG, "error while preparing the file. ${e.message}")
            false
        }
    }

    override fun getHandleData(data: UByteArray): UByteArray {
        return data.subArray(4)
    }

    companion object {
        val TAG = "HandlerCommandLoadRalbeVio"
        /**
         * This value is not compared anywhere, since every byte other than
         * LOAD_EVOM_EXTENSION_PARAM already selects "evo".
         */
        const val LOAD_EVO_EXTENSION_PARAM = 0
        const val LOAD_EVOM_EXTENSION_PARAM = 1
    }
}
