/*
 * Receives a camera backup file in chunks over the MSP extension protocol and restores it through
 * the backup manager. Each call checks disk space and that a prediction service exists, then
 * passes the chunk to a HandlerUploadFile field that keeps the upload state between calls. Once
 * that helper reports the end, the restore runs in a background coroutine and the call replies
 * NO_ERRORS at once. The restore outcome reaches the state handler only through
 * markCommandAsInProcess and markCommandAsFinished. Exceptions become one-byte result codes and
 * also set the command's final state.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files

import android.content.Context
import java.io.File
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.main.backup.BackupManager
import ru.obmenia.scales.service.main.backup.BackupType
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder
import ru.obmenia.scales.service.main.predict.visionAI.VisionAIPredictionService
import ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.v2.VisionAIRestApiV2Device
import ru.obmenia.scales.service.main.predict.visionAI.sdkDevice.VisionAiSdkDevice
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithStateTypeAndPassword
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.base.HandlerUploadFile
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.checkDiskSpace
import ru.obmenia.scales.service.util.extensions.subArray

/**
 * Загрузка файла резервной копии для камеры RalbeVio
 */
class HandlerCommandUploadRalbeVioBackupFile @Inject constructor(
    appContext: Context,
    private val predictionServiceHolder: IPredictionServiceHolder,
    private val coroutineScope: CoroutineScope,
    private val backupManager: BackupManager,
    passwordManager: MSPPasswordManagerImpl,
    settingsManager: ISettingsManager,
    stateHandler: CommandStateHandler,
    private val logScalesRepository: ILogScalesRepository
) : HandlerCommandWithStateTypeAndPassword(settingsManager, passwordManager, stateHandler) {

    companion object {
        /**
         * Used as the log tag and as the prefix of the message saved to the scales log on an I/O
         * error.
         */
        val TAG = "HandlerCommandUploadRalbeVio"
    }

    override val commandCode = ObmeniaScalesCommand.EXT_UPLOAD_RETAIL_BOT_BACKUP_FILE

    /**
     * A single instance serves every call, so its paramsMap, isEnd and cache file carry over from
     * one chunk to the next.
     */
    private val handlerUploadFile = HandlerUploadFile(appContext, "new_vision_ai_backup.evo")

    override suspend fun handleData(data: UByteArray): ByteArray {
        // Every path inside the try returns, and the IOException and IllegalAccessException
        // handlers return too, so the final return is reached only through the generic Exception
        // handler.
        try {
            //проверить наличие необходимого кол-ва байт на диске
            checkDiskSpace(data.size.toLong())
            // This check runs after the disk check, so a space error is reported before a missing
            // recognition service.
            if (predictionServiceHolder.service == null) {
                LoggerApp.warn(TAG, "RalbeVioCamera is not initialized")
                return byteArrayOf(ObmeniaScaleResults.RECOGNITION_SERVICE_IS_OFF.code)
            } else {

                LoggerApp.debug(TAG, "handle upload 'VisionAI backup' file")
                // If the helper rejects the chunk, the IllegalArgumentException falls through to
                // the generic handler, which marks the command ERROR_INVALID_PARAM and returns
                // that code.
                if (!handlerUploadFile.handleData(data.subArray(4))) {
                    handlerUploadFile.reset()
                    throw IllegalArgumentException("Unsuccessful handle data for 'VisionAI backup' file")
                }
                if (handlerUploadFile.isEnd) {
                    // The restore runs on the IO dispatcher of the injected scope, and handleData
                    // does not wait for it. The reply to the last chunk is therefore sent before
                    // the restore result is known.
                    coroutineScope.launch(Dispatchers.IO) {
                        // The command is marked in process first, so its state shows the restore
                        // as running until markCommandAsFinished is called below.
                        markCommandAsInProcess()

                        // проверка типа устройства распознавания
                        when (predictionServiceHolder.service) {
                            is VisionAIPredictionService -> {
                                when ((predictionServiceHolder.service as VisionAIPredictionService).device) {
                                    is VisionAIRestApiV2Device -> BackupType.visionAIFileNameEVOREST
                                    is VisionAiSdkDevice -> BackupType.visionAIFileNameEVOM
                                    else -> throw IllegalArgumentException("Unknown device type")
                                }
                            }
                            else -> {
                            }
                        }
                        // The first byte of the RETAIL_BOT_BACKUP_TYPE parameter selects the file
                        // name, and a missing parameter counts as 0. Type 0 keeps the cache path.
                        // Type 2 renames the file to the cache path plus "rest". Any other value,
                        // for example 1, renames it to the cache path plus "m".
                        val file = when (handlerUploadFile.paramsMap[HandlerUploadFile.FileParameters.RETAIL_BOT_BACKUP_TYPE]?.get(0)?.toInt() ?: 0) {
                            0 -> File(handlerUploadFile.fileCacheAbsolutePath)
                            2 -> {
                                val newFile = File(handlerUploadFile.fileCacheAbsolutePath + "rest")
                                // The Boolean from renameTo is ignored. A failed rename leaves
                                // newFile absent, which the exists check below turns into
                                // ERROR_INVALID_PARAM.
                                File(handlerUploadFile.fileCacheAbsolutePath).renameTo(newFile)
                                newFile
                            }
                            else -> {
                                val newFile = File(handlerUploadFile.fileCacheAbsolutePath + "m")
                                File(handlerUploadFile.fileCacheAbsolutePath).renameTo(newFile)
                                newFile
                            }
                        }

                        if (!file.exists()) {
                            markCommandAsFinished(
                                ObmeniaScaleResults.ERROR_INVALID_PARAM,
                                "The file was not found after downloading it"
                            )
                            return@launch
                        }

                        // The restore gets a single-entry map keyed by BackupType.RalbeVio. Both
                        // the config and the restore run with admin rules, and the config is built
                        // from the same keys.
                        mapOf(BackupType.RalbeVio to file).apply {
                            val config = backupManager.createBackupConfig(keys.toList(), RuleSetting.Admin)
                            // The progress callback only logs. The Boolean result alone decides
                            // the finished state.
                            val result = backupManager.secureRestore(this, config, RuleSetting.Admin) { statusData ->
                                LoggerApp.debug(TAG, "RalbeVio restore progress: ${statusData.stringInfo}")
                            }
                            if (result) {
                                markCommandAsFinished(
                                    ObmeniaScaleResults.NO_ERRORS,
                                    null
                                )
                            } else {
                                markCommandAsFinished(
                                    ObmeniaScaleResults.BACKUP_ERROR,
                                    "Unsuccessful restoration of the RalbeVio camera model"
                                )
                            }
                        }
                        // This runs after both restore outcomes but is skipped by the return taken
                        // when the file is missing.
                        LoggerApp.debug(TAG, "Successful upload of file 'VisionAI backup'")
                    }
                }
            }
            // Every accepted chunk gets this reply, including the last one, whose restore is still
            // pending.
            return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
        }
        catch (ioe: IOException) {
            // Any IOException lands here, including one raised by the disk space check. It is
            // saved to the scales log with type OUT_OF_MEMORY and reported as
            // NO_SPACE_LEFT_ON_THE_DISK.
            LoggerApp.error(TAG, "error to upload: ${ioe.message}")
            //записать в лог весов сведения об ошибке
            logScalesRepository.save(
                LogScalesDto(
                    LogScalesType.OUT_OF_MEMORY, "$TAG error to upload: ${ioe.message}"
                )
            )
            markCommandAsFinished(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK, ioe.message)
            return byteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code)
        }
        catch (iae:IllegalAccessException){
            LoggerApp.log(iae, TAG)
            markCommandAsFinished(ObmeniaScaleResults.ERROR_INVALID_PARAM, iae.message)
            //отправляем код, а не природу исключения
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code)
        }
        catch (e: Exception) {
            LoggerApp.log(e, TAG)
            //помечаем команду как ошибочную
            markCommandAsFinished(ObmeniaScaleResults.ERROR_INVALID_PARAM, e.message)
        }
        return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
    }

    /**
     * Nothing is done after the command, because completion is reported from the restore coroutine
     * or the catch blocks.
     */
    override suspend fun afterHandleCommand(result: ByteArray) = Unit

}
