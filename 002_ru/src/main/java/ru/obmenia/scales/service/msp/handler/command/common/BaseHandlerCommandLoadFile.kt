/*
 * Serves a file load command from the scales that may span several requests, keeping one
 * HandlerLoadFile holder alive between calls. The fifth byte of each request selects the step.
 * NextPartFile and GetHashState continue the current transfer, and any other step starts a new
 * one. Starting a transfer launches the subclass's preparation in the background. A preparation
 * failure becomes an error code on the holder, and later requests return that code instead of
 * data.
 */
package ru.obmenia.scales.service.msp.handler.command.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.extension.base.HandlerLoadFile
import ru.obmenia.scales.service.msp.handler.command.extension.base.MSPLoadingDataType
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

/***
 * Base handler for load file command
 * you need define custom logic in getAbsoluteFilePath(data: UByteArray)
 */
abstract class BaseHandlerCommandLoadFile(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    /**
     * Holds the state of the current transfer across calls. Null means no transfer is in progress.
     */
    @Volatile
    private var handlerLoadFile: HandlerLoadFile? = null
    val TAG: String
        get() = this.javaClass.simpleName

    /**
     * Does nothing when no transfer is active.
     */
    fun setErrorCode(error: Byte) {
        handlerLoadFile?.errorCode = error
    }

    /**
     * Get absolute file path (without file name) for load
     */
    abstract fun getAbsoluteFilePath(data: UByteArray): String

    /**
     * Get data begin from file name
     */
    abstract fun getHandleData(data: UByteArray): UByteArray

    /**
     * Handling data from scales
     */
    override suspend fun handleData(data: UByteArray, size: UInt, host: IpHost): ByteArray {
        try {
            LoggerApp.debug(TAG, "handle load file")

            // Fifth byte, 0..255. A request shorter than five bytes throws and gets
            // ERROR_INVALID_PARAM.
            val dataLoadType = data[4].toInt() and 0xFF

            if (handlerLoadFile != null) {
                if (dataLoadType != MSPLoadingDataType.NextPartFile.code
                    && dataLoadType != MSPLoadingDataType.GetHashState.code
                )
                    handlerLoadFile = null
            }

            if (handlerLoadFile == null) {
                val path = getAbsoluteFilePath(data)
                handlerLoadFile = HandlerLoadFile(path, false)
                // Preparation is asynchronous, so the error check below may not see a failure yet
                // on this call.
                startFilePreparing(path, data = data)
            }

            val error = handlerLoadFile!!.errorCode

            // The reply is the lone error byte with no payload.
            if (error != null) {
                return byteArrayOf(error)
            }

            val responseBytes = handlerLoadFile!!.handleData(getHandleData(data))

            // A finished transfer is dropped so the next request begins a new one.
            if (handlerLoadFile!!.isEnd) {
                handlerLoadFile = null
            }

            return (byteArrayOf(ObmeniaScalesError.NO_ERRORS.byte) + responseBytes)
        } catch (ex: Exception) {
            LoggerApp.log(ex, TAG)
        }
        return (byteArrayOf(ObmeniaScalesError.ERROR_INVALID_PARAM.byte))
    }

    /**
     * Preparing file
     */
    abstract suspend fun filePreparing(path: String, data: UByteArray): Boolean

    private suspend fun startFilePreparing(path: String, data: UByteArray) {
        // Captures this transfer's holder, so a result never lands on a transfer that replaced it.
        val holder = handlerLoadFile
        CoroutineScope(Dispatchers.Default).launch(Dispatchers.IO) {
            val preparingResult = filePreparing(path, data)
            if (!preparingResult) {
                LoggerApp.error(TAG, "Error during file preparation for download")
                // Keeps any error that was set earlier, for example through setErrorCode.
                if (holder?.errorCode == null) {
                    holder?.errorCode = ObmeniaScalesError.ERROR_FOLDER_NOT_EXISTS.byte
                }
            }
            // Set whether or not preparation succeeded.
            holder?.fileReadyForHashCalculation = true
        }
    }
}
