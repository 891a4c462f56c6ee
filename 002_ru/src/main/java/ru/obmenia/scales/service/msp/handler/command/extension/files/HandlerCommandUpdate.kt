/*
 * Handles the application-update command by assembling an APK from successive data chunks into a
 * cached update.apk and installing it once the last chunk has arrived. Each call feeds one chunk
 * to the shared HandlerUploadFile, which keeps its state between calls until the upload ends or is
 * reset. Every outcome is returned as a one-byte result code rather than as a thrown exception.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.files

import android.content.Context
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.MSPCommandStateHandler
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithStateTypeAndPassword
import ru.obmenia.scales.service.msp.handler.command.extension.base.HandlerUploadFile
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.checkDiskSpace
import ru.obmenia.scales.service.util.extensions.installApk
import ru.obmenia.scales.service.util.extensions.subArray
import java.io.IOException
import javax.inject.Inject

class HandlerCommandUpdate @Inject constructor(
    settingsManager: ISettingsManager,
    private val appContext: Context,
    passwordManager: MSPPasswordManagerImpl,
    stateHandler: MSPCommandStateHandler
) : HandlerCommandWithStateTypeAndPassword(settingsManager, passwordManager, stateHandler) {

    val handlerUploadFile = HandlerUploadFile(appContext, "update.apk")

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_UPDATE_APPLICATION

    override suspend fun handleData(data: UByteArray): UByteArray {
        try {

            // Any IOException, whether from this space check or from later file handling, is
            // answered with NO_SPACE_LEFT_ON_THE_DISK.
            checkDiskSpace(data.size)

            // The slice handed on starts at index 4, so the first four bytes of data never reach
            // the file handler. A rejected chunk resets the handler so that a partial upload is
            // not carried into the next call.
            if (!handlerUploadFile.handleData(data.subArray(4, data.lastIndex))) {
                handlerUploadFile.reset()
                throw IllegalArgumentException("Unsuccessful handle data")
            }

            if (handlerUploadFile.isEnd()) {
                // A first SCALE_UPDATE_TYPE byte of 1 gives true, and any other value or a missing
                // parameter gives false. An empty array throws, which yields ERROR_INVALID_PARAM.
                // The same flag is passed for all three install options.
                val isNeedForceUpdate =
                    (handlerUploadFile.getParamsMap()[HandlerUploadFile.FileParameters.SCALE_UPDATE_TYPE] as UByteArray?)
                        ?.get(0)?.toInt()?.let { it == 1 } ?: false

                appContext
                    .installApk(
                        handlerUploadFile.getFileCacheAbsolutePath(),
                        commandCode,
                        isNeedForceUpdate,
                        isNeedForceUpdate,
                        isNeedForceUpdate
                    )
            }

            return ubyteArrayOf(ObmeniaScaleResults.NO_ERRORS.code.toUByte())

        } catch (e: IOException) {
            LoggerApp.error(TAG, "error to update" + e.message)
            return ubyteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code.toUByte())
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            return ubyteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code.toUByte())
        }
    }

    override suspend fun afterHandleCommand(result: UByteArray) {

    }

    companion object {
        const val TAG = "HandlerUpdater"
    }
}
