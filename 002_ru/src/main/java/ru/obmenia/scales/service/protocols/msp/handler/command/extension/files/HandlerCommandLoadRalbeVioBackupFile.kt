/*
 * Prepares a backup of the vision camera for a load-file command, with this file's path choosing
 * the backup format. getAbsoluteFilePath turns a format byte in the request into a file suffix,
 * and filePreparing later reads that suffix from the path to pick how the backup is built, so the
 * "evo", "evom" and "evorest" strings must match in both places. Failures set a result code before
 * returning false.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files

import android.content.Context

import java.io.File
import java.io.IOException

import javax.inject.Inject

import kotlin.UByteArray

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.main.backup.BackupManager
import ru.obmenia.scales.service.main.backup.BackupType
import ru.obmenia.scales.service.main.predict.PredictionServiceHolderImpl
import ru.obmenia.scales.service.main.predict.visionAI.BackupStatusType
import ru.obmenia.scales.service.main.predict.visionAI.VisionAIPredictionService
import ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.v2.VisionAIRestApiV2Device
import ru.obmenia.scales.service.main.predict.visionAI.sdkDevice.VisionAiSdkDevice
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.BaseHandlerCommandLoadFile
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray

/**
 * Handles the load-backup command by preparing a RalbeVio camera backup file at a path whose
 * extension selects the format.
 */
class HandlerCommandLoadRalbeVioBackupFile @Inject constructor(
    private val predictionDeviceHolder: PredictionServiceHolderImpl?,
    private val appContext: Context,
    passwordManager: MSPPasswordManagerImpl,
    settingsManager: ISettingsManager,
    private val backupManager: BackupManager,
    private val logScalesRepository: ILogScalesRepository
): BaseHandlerCommandLoadFile(settingsManager, passwordManager) {

    override val commandCode get() = ObmeniaScalesCommand.EXT_LOAD_RETAIL_BOT_BACKUP_FILE

    /**
     * A request shorter than seven bytes always gets "evo". For example, seven or more bytes with
     * data[6] equal to 2 give "current_vision_ai_backup.evorest", and any value other than 1 or 2
     * falls back to "evo".
     */
    override fun getAbsoluteFilePath(data: UByteArray): String {
        // byte 6 selects the backup format: evo, evom or evorest
        val lastPart = if (data.size > 6 && data[6].toInt() == LOAD_EVOM_EXTENSION_PARAM) {
            "evom"
        } else if (data.size > 6 && data[6].toInt() == LOAD_EVOREST_EXTENSION_PARAM) {
            "evorest"
        } else {
            "evo"
        }

        val fileName = CURRENT_RETAIL_BOT_BACKUP + lastPart
        return File(appContext.getExternalFilesDir("cache_load_files")!!, fileName).absolutePath
    }

    /**
     * Returns true once a backup file has been moved to path. On false, the result code is
     * whatever was last set: device state, firmware, device type, a backup status, or low disk
     * space after an IOException.
     */
    override suspend fun filePreparing(path: String, data: UByteArray): Boolean {
        try {
            val camera = predictionDeviceHolder?.service
            val device = (camera as? VisionAIPredictionService)?.device
            // The device is missing if the holder or its service is null or the service is not a
            // VisionAIPredictionService. Each throw in this block is caught by the generic catch
            // below, which returns false and keeps the code set just before it.
            if (device == null || !device.isInit) {
                setErrorCode(ObmeniaScaleResults.DEVICE_NOT_INITIALIZED.code)
                throw Exception("RalbeVio camera is not initialized")
            }
            if(!device.checkVersionSupportBackup()) {
                setErrorCode(ObmeniaScaleResults.OLD_FIRMWARE_VERSION.code)
                throw Exception(appContext.getString(R.string.current_version_not_supported_backup))
            }
            // Only the device-specific formats check the device class: "evom" needs the SDK device
            // and "evorest" the REST API v2 device. A plain "evo" path accepts any initialized
            // device that passes the version check.
            if(path.endsWith("evom")) {
                if (device !is VisionAiSdkDevice) {
                    setErrorCode(ObmeniaScaleResults.MISMATCH_OF_THE_RETAIL_BOT_CAMERA_VERSION.code)
                    throw Exception(appContext.getString(R.string.current_version_not_supported_backup))
                }
            } else if(path.endsWith("evorest")) {
                if (device !is VisionAIRestApiV2Device) {
                    setErrorCode(ObmeniaScaleResults.MISMATCH_OF_THE_RETAIL_BOT_CAMERA_VERSION.code)
                    throw Exception(appContext.getString(R.string.current_version_not_supported_backup))
                }
            }

            val cacheDirectory = appContext.getExternalFilesDir("cache_load_files")!!
            if(path.endsWith("evom") || path.endsWith("evorest")) {
                // Both device-specific formats use the backup manager's unzipped RalbeVio backup
                // with admin rules, written into the same cache directory as the target path.
                val backup = backupManager.makeUnzippedBackup(
                    BackupType.RalbeVio,
                    RuleSetting.Admin,
                    50,
                    cacheDirectory
                ) { progress ->
                    val stringInfo = progress.stringInfo
                        ?: appContext.getString(progress.stringInfoRes)
                    LoggerApp.debug(TAG, "makeUnzippedBackup progress: $stringInfo")
                }
                if(backup != null) {
                    // The target path is under the same cache directory, so this is a rename
                    // inside one folder.
                    backup.renameTo(File(path))
                    return true
                } else {
                    LoggerApp.error(TAG, "error while preparing the file.")
                    return false
                }
            } else {
                // The device reports success with the created file's path and failure with an
                // exception in the Result.
                val result = device.backup(cacheDirectory.absolutePath)

                if (result.isSuccess) {

                    val file = File(result.getOrNull()!!)
                    file.renameTo(File(path))

                    return true
                } else {

                    val exception = result.exceptionOrNull()
                    // The failure kind is found by comparing the exception message with the enum's
                    // string form. A missing catalog gives NO_DATA, and any other failure gives
                    // ERROR_FOLDER_NOT_EXISTS.
                    if(exception != null && exception.message == BackupStatusType.NoRecognizeCatalogLocally.toString()) {
                        setErrorCode(ObmeniaScaleResults.NO_DATA.code)
                    } else {
                        setErrorCode(ObmeniaScaleResults.ERROR_FOLDER_NOT_EXISTS.code)
                    }
                    LoggerApp.error(TAG, "result: ${result.getOrNull()}\nexception: $exception")
                    return false
                }
            }
        }  catch (e: IOException) {
            LoggerApp.error(TAG, "error to load file: ${e.message}")
            logScalesRepository.save(
                LogScalesDto(
                    LogScalesType.OUT_OF_MEMORY,
                    "$TAG error to load file: ${e.message}"
                )
            )
        } catch (e: Exception) {
            LoggerApp.error(TAG, "error while preparing the file. ${e.message}")
            return false
        }
        // Reached only from the IOException branch, since every path through the try returns or
        // throws.
        handlerLoadFile?.errorCode = ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code
        return false
    }

    override fun getHandleData(data: UByteArray): UByteArray {
        // The handled payload is the request without its first four bytes.
        return data.subArray(4)
    }

    companion object {
        const val TAG = "HandlerCommandLoadRalbeVio"
        const val NEW_RETAIL_BOT_BACKUP = "new_vision_ai_backup."
        const val CURRENT_RETAIL_BOT_BACKUP = "current_vision_ai_backup."

        /**
         * These are the accepted values of byte 6 of the request, read in getAbsoluteFilePath.
         */
        const val LOAD_EVO_EXTENSION_PARAM = 0
        const val LOAD_EVOM_EXTENSION_PARAM = 1
        const val LOAD_EVOREST_EXTENSION_PARAM = 2
    }
}
