/*
 * Handles the upload of a JSON configuration file in chunks, then saves and applies it once it is
 * complete. Each chunk goes whole to a HandlerUploadFile that keeps its state across calls. When
 * the handler reports the end, the cached file is parsed with Gson, turned into a ConfigInfo and
 * saved under the current rule setting. A background coroutine then restarts services and the
 * front end, so the success code is returned before those restarts take place.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.files

import android.content.Context
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.ShellHelper
import ru.obmenia.scales.service.external.ExternalAppManager
import ru.obmenia.scales.service.external.ExternalAppType
import ru.obmenia.scales.service.main.config.ConfigInfo
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.extension.base.BaseHandlerCommandWithObmeniaPassword
import ru.obmenia.scales.service.msp.handler.command.extension.base.HandlerUploadFile
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.settings.base.IValidatorSettings
import ru.obmenia.scales.service.util.checkDiskSpace
import java.io.File
import java.io.IOException
import java.util.TreeMap
import javax.inject.Inject

class HandlerCommandUploadConfigFile @Inject constructor(
    val appContext: Context,
    private val gson: Gson,
    private val coroutineScope: CoroutineScope,
    private val validatorSettings: IValidatorSettings,
    private val settingsManager: ISettingsManager,
    val externalAppManager: ExternalAppManager,

    passwordManager: MSPPasswordManagerImpl

) : BaseHandlerCommandWithObmeniaPassword(passwordManager) {

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_UPLOAD_CONFIG_FILE

    private val handlerUploadFile = HandlerUploadFile(appContext, FILE_NAME)

    override suspend fun handleUsefulData(data: UByteArray): UByteArray {
        try {

            checkDiskSpace(data.size)

            LoggerApp.debug(TAG, "handle upload config file")
            // Unlike the update command, this passes the whole data array on with no leading bytes
            // skipped. A rejected chunk resets the upload before the error is reported.
            if (!handlerUploadFile.handleData(data)) {
                handlerUploadFile.reset()
                throw IllegalArgumentException("Unsuccessful handle data for config file")
            }

            if (handlerUploadFile.isEnd()) {

                //check is json
                gson.fromJson(File(handlerUploadFile.getFileCacheAbsolutePath()).readText(), TreeMap::class.java)
                    .run {
                        val config = ConfigInfo.generateBy(this, gson, validatorSettings)

                        // If no rule setting is current, the !! throws a NullPointerException,
                        // which also ends in ERROR_INVALID_PARAM.
                        config.saveConfig(
                            getCurrentRuleSetting()!!,
                            settingsManager
                        )

                        coroutineScope.launch {
                            // The rule setting is read again when the coroutine runs, so the ADB,
                            // SSH and FTP restarts depend on the Service rule at that later
                            // moment.
                            if (getCurrentRuleSetting()?.hasRule(RuleSetting.Service) == true) {
                                externalAppManager.restartIfRunning(ExternalAppType.ADB)
                                externalAppManager.restartIfRunning(ExternalAppType.SSH)
                                externalAppManager.restartIfRunning(ExternalAppType.FTP)
                            }
                            // The front-end restart waits two seconds after the service restarts.
                            // Failures in this coroutine fall outside the surrounding try and
                            // cannot change the returned code.
                            delay(2000)
                            ShellHelper(appContext).addCmdRestartFront().execute()
                        }

                    }
            }

            return ubyteArrayOf(ObmeniaScaleResults.NO_ERRORS.code.toUByte())

        } catch (e: IOException) {
            LoggerApp.error(TAG, "error to upload: " + e.message)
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
     * Discards the partial upload state whenever the rule setting changes.
     */
    override fun ruleChanged() {
        handlerUploadFile.reset()
    }

    companion object {
        private const val FILE_NAME = "new_config_file.json"
        val TAG = "HandlerConfigFile"
    }
}
