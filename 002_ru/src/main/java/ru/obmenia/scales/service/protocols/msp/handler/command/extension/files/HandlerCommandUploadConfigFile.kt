/*
 * Receives a configuration file in chunks over the scale command protocol and applies it once the
 * last chunk has arrived. Each handleData call checks free disk space, passes the chunk to a
 * HandlerUploadFile that accumulates it in a cache file, and replies with a one-byte result code.
 * When the upload is complete, the file is applied in a coroutine on the IO dispatcher. The reply
 * therefore reports only that the chunk was accepted, while the outcome of applying is reported
 * through markCommandAsFinished. A rule change discards any partially received file.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files

import android.content.Context
import com.google.gson.Gson
import java.io.File
import java.io.IOException
import javax.inject.Inject
import kotlin.UByteArray
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.external.ExternalAppManager
import ru.obmenia.scales.service.main.config.ConfigManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithStateTypeAndObmeniaPassword
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.base.HandlerUploadFile
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.settings.base.IValidatorSettings
import ru.obmenia.scales.service.util.checkDiskSpace

class HandlerCommandUploadConfigFile @Inject constructor(
    private val appContext: Context,
    private val gson: Gson,
    private val coroutineScope: CoroutineScope,
    private val validatorSettings: IValidatorSettings,
    private val externalAppManager: ExternalAppManager,
    private val logScalesRepository: ILogScalesRepository,
    private val settingsManager: ISettingsManager,
    stateHandler: CommandStateHandler,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithStateTypeAndObmeniaPassword(passwordManager, stateHandler) {

    companion object {
        const val TAG = "HandlerConfigFile"
    }

    /**
     * Keeps upload progress between calls, so the chunks of one file build up across successive
     * handleData calls. The cache file name is fixed, so every upload uses the same path.
     */
    private val handlerUploadFile = HandlerUploadFile(appContext, "new_config_file.json")

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_UPLOAD_CONFIG_FILE

    override suspend fun handleData(data: UByteArray): ByteArray {
        try {
            // Checks that there is room for this chunk's size before the chunk is handled. Any
            // IOException in this block is answered with NO_SPACE_LEFT_ON_THE_DISK and saved to
            // the scales log as OUT_OF_MEMORY.
            checkDiskSpace(data.size.toLong())

            LoggerApp.debug(TAG, "handle upload config file")
            LoggerApp.debug(TAG, "data = ${data.joinToString(" ")}")
            // A rejected chunk resets the upload, so the next attempt starts from an empty file.
            // The thrown IllegalArgumentException falls into the generic catch, which yields
            // ERROR_INVALID_PARAM.
            if (!handlerUploadFile.handleData(data)) {
                handlerUploadFile.reset()
                throw IllegalArgumentException("Unsuccessful handle data for config file")
            }
            if (handlerUploadFile.isEnd) {
                val configFile = File(handlerUploadFile.fileCacheAbsolutePath)
                // The coroutine is launched without being awaited, so handleData returns before
                // the config is applied. The command is marked in process first, then finished
                // with NO_ERRORS or ERROR_INVALID_PARAM when applying ends.
                coroutineScope.launch(Dispatchers.IO) {
                    try {
                        markCommandAsInProcess()
                        ConfigManager.applyingConfigFile(
                            appContext,
                            gson,
                            configFile,
                            rule!!,
                            validatorSettings,
                            externalAppManager,
                            settingsManager
                        )
                        markCommandAsFinished(ObmeniaScaleResults.NO_ERRORS, null)
                    } catch (e: IOException) {
                        LoggerApp.log(e, TAG)
                        markCommandAsFinished(ObmeniaScaleResults.ERROR_INVALID_PARAM, e.message)
                    } catch (e: IllegalAccessException) {
                        LoggerApp.log(e, TAG)
                        markCommandAsFinished(ObmeniaScaleResults.ERROR_INVALID_PARAM, e.message)
                    } catch (e: Exception) {
                        LoggerApp.log(e, TAG)
                        markCommandAsFinished(ObmeniaScaleResults.ERROR_INVALID_PARAM, e.message)
                    }
                }
            }
            // Returned for every accepted chunk, the last one included, whatever the later result
            // of applying the file.
            return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code.toByte())
        } catch (e: IOException) {
            LoggerApp.error(TAG, "error to upload: ${e.message}")
            logScalesRepository.save(
                LogScalesDto(
                    LogScalesType.OUT_OF_MEMORY,
                    "$TAG error to upload: ${e.message}"
                )
            )
            markCommandAsFinished(ObmeniaScaleResults.ERROR_INVALID_PARAM, e.message)
            return byteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code.toByte())
        } catch (e: IllegalAccessException) {
            LoggerApp.log(e, TAG)
            markCommandAsFinished(ObmeniaScaleResults.ERROR_INVALID_PARAM, e.message)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code.toByte())
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            markCommandAsFinished(ObmeniaScaleResults.ERROR_INVALID_PARAM, e.message)
        }
        // Reached only through the generic catch, since every other path returns earlier.
        return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code.toByte())
    }

    override suspend fun afterHandleCommand(result: ByteArray) {

    }

    /**
     * Discards any partially received file when the rule changes, so the next upload starts from
     * the beginning.
     */
    override fun ruleChanged() {
        handlerUploadFile.reset()
    }
}
