/*
 * Serves the current configuration as a file sent to the scales in pieces over several requests.
 * The JSON is built from the settings and the active rule. The first request of a transfer writes
 * that JSON into the external cache directory and opens a HandlerLoadFile on it. Later requests
 * reuse that handler until it reports the end or a rule change drops it. Each reply is a result
 * code byte followed by the chunk the handler returned.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.files

import android.content.Context

import com.google.gson.Gson

import java.io.File
import java.io.IOException

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.config.ConfigInfo
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.extension.base.BaseHandlerCommandWithObmeniaPassword
import ru.obmenia.scales.service.msp.handler.command.extension.base.HandlerLoadFile
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

/**
 * Класс для обработки комманды
 * [ObmeniaScalesCommand.EXT_LOAD_CONFIG_FILE]
 */
class HandlerCommandLoadConfigFile @Inject constructor(
    private val gson: Gson,
    private val appContext: Context,
    private val settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : BaseHandlerCommandWithObmeniaPassword(passwordManager) {

    /**
     * Transfer in progress; null means the next request regenerates the file from the current
     * settings.
     */
    var handlerLoadFile: HandlerLoadFile? = null

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_LOAD_CONFIG_FILE

    /**
     * Dropping the transfer here makes the next request rebuild the JSON with the new rule instead
     * of continuing a file made for the old one.
     */
    override fun ruleChanged() {
        handlerLoadFile = null
    }

    override suspend fun handleUsefulData(data: UByteArray): UByteArray {
        return try {
            if (handlerLoadFile != null) {
                // a first byte other than 3 starts the transfer over
                if (data[0].toInt() != 3) {
                    handlerLoadFile = null
                }
            }
            if (handlerLoadFile == null) {
                // A null rule throws here and is answered with ERROR_INVALID_PARAM by the generic
                // catch below.
                val ruleSetting = currentRuleSetting!!
                val bytesToContinue = ConfigInfo.generateBy(settingsManager, gson, ruleSetting).toByteArray(gson)
                File(appContext.externalCacheDir, "current_config_file.json").let { file ->
                    file.writeBytes(bytesToContinue)
                    handlerLoadFile = HandlerLoadFile(file.absolutePath)
                }
            }
            val result = handlerLoadFile!!.handleData(data)
            if (handlerLoadFile!!.isEnd) {
                handlerLoadFile = null
            }
            return ubyteArrayOf(ObmeniaScaleResults.NO_ERRORS.code.toUByte()) + result
        } catch (e: IOException) {
            LoggerApp.error(TAG, "error to load config file" + e.message)
            // Any IOException, whether from writing the cache file or from the handler, is
            // reported as lack of disk space.
            ubyteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code.toUByte())
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            ubyteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code.toUByte())
        }
    }

    companion object {
        const val TAG = "HandlerLoadConfigFile"
    }
}
