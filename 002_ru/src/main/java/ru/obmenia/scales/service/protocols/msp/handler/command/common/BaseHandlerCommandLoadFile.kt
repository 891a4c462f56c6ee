/*
 * Handles a file load command that spans several requests. The first request of a transfer creates
 * a HandlerLoadFile for the path a subclass derives from the request and starts the subclass's
 * file preparation in the background. Follow-up requests reuse that holder. Each response is a
 * status byte, followed by the holder's output when no error is recorded. When the holder reports
 * the end, its cache file is deleted and the holder dropped.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.common

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.base.HandlerLoadFile
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.base.MSPDataType
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

abstract class BaseHandlerCommandLoadFile(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    val TAG: String
        get() = this.javaClass.simpleName

    /**
     * Holder for the transfer in progress. It is null between transfers and is replaced whenever a
     * request arrives that is not a follow-up.
     */
    protected var handlerLoadFile: HandlerLoadFile? = null

    /**
     * Called once the holder reports the end. It deletes the holder's cache file and clears the
     * holder, so the next request starts a new transfer.
     */
    open fun postProcessing(): Boolean {
        handlerLoadFile?.deleteCacheFile()
        handlerLoadFile = null
        return true
    }

    abstract fun getHandleData(data: UByteArray): UByteArray
    abstract fun getAbsoluteFilePath(data: UByteArray): String
    abstract suspend fun filePreparing(path: String, data: UByteArray): Boolean

    /**
     * Writes into the current holder only and does nothing when no transfer is active. handleData
     * checks the code on its next call.
     */
    fun setErrorCode(errorCode: Byte) {
        handlerLoadFile?.errorCode = errorCode
    }

    private suspend fun startFilePreparing(path: String, data: UByteArray) {
        // Captured before launching, so the result lands on the holder this preparation belongs to
        // even if handlerLoadFile is replaced meanwhile.
        val holder = handlerLoadFile
        // The launch is not awaited. handleData returns before preparation finishes, so the ready
        // flag and the error code show up only on later requests.
        CoroutineScope(Dispatchers.IO).launch(context = Dispatchers.IO) {

            Log.e("TEST", holder?.isFileReadyForHashCalculation.toString())

            val result = filePreparing(path, data)
            if (!result) {
                LoggerApp.error(TAG, "Error during file preparation for download")
                // A code set earlier, for example through setErrorCode, is kept. The folder error
                // is used only when no code is set.
                if (holder?.errorCode == null) {
                    holder?.errorCode = ObmeniaScaleResults.ERROR_FOLDER_NOT_EXISTS.code
                }
                holder?.isFileReadyForHashCalculation = false
            } else holder?.isFileReadyForHashCalculation = true
        }
    }



    override suspend fun handleData(data: UByteArray, size: Int, from: IpHost): ByteArray {
        return try {
            LoggerApp.debug(TAG, "handle load file")
            // byte 4 holds the data type of the request
            val dataType = MSPDataType.getByCode(data[4].toInt())

            // Only NextPartFile and GetHashState continue the current transfer. Any other type
            // drops the holder without deleting its cache file and starts over.
            if (handlerLoadFile != null
                && dataType != MSPDataType.NextPartFile
                && dataType != MSPDataType.GetHashState)
                    handlerLoadFile = null
            if (handlerLoadFile == null) {
                val path = getAbsoluteFilePath(data)
                    handlerLoadFile = HandlerLoadFile(path, false)
                startFilePreparing(path, data)
            }

            // A recorded error is answered with that single status byte alone, without the success
            // prefix.
            if (handlerLoadFile!!.errorCode != null)
                return byteArrayOf(handlerLoadFile!!.errorCode!!)
            val result = handlerLoadFile!!.handleData(getHandleData(data))
            if (handlerLoadFile!!.isEnd)
                postProcessing()
            byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code) + result
        } catch (ex: Exception) {
            LoggerApp.log(ex, TAG)
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }
}
