/*
 * Sends a file from the app directory to the scales across several requests. A request whose byte
 * at index 4 is 1 carries a file name. The name must resolve inside the app directory and name an
 * existing, non-empty file, and then it opens a HandlerLoadFile. Any other type hands the packet
 * from index 4 onward to that handler. The handler is kept between requests and cleared once it
 * reports the end, so each transfer needs a new name request.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.files

import java.io.File
import java.io.IOException

import javax.inject.Inject

import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.exceptions.ObmeniaScalesProtocolException
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.handler.command.extension.base.HandlerLoadFile
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toUShortFromLittleEndian

class HandlerCommandLoadFile @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    var handlerLoadFile: HandlerLoadFile? = null

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_LOAD_FILE

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): UByteArray {
        return try {
            val toInt = data[4].toInt()
            val usefulData = data.subArray(5)
            LoggerApp.debug(TAG, "Start handle load file type is $toInt")
            // Non-name requests rely on an earlier type-1 request having set handlerLoadFile; the
            // type byte is passed on together with the payload.
            val result = if (toInt == 1) {
                handleNameFile(usefulData)
            } else {
                val dataFileArray = data.subArray(4)
                handlerLoadFile!!.handleData(dataFileArray)
            }
            if (handlerLoadFile?.isEnd == true) {
                LoggerApp.debug(TAG, "load is end, clear cache handler load file")
                handlerLoadFile = null
            }
            ubyteArrayOf(ObmeniaScaleResults.NO_ERRORS.code.toUByte()) + result
        } catch (e: IOException) {
            LoggerApp.error(TAG, "error to load: " + e.message)
            // Only IOException becomes a result code here; the IllegalArgumentException and
            // ObmeniaScalesProtocolException thrown by handleNameFile propagate to the caller.
            ubyteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code.toUByte())
        }
    }

    private fun handleNameFile(data: UByteArray): UByteArray {
        // The first two bytes give the name length little-endian, so 04 00 followed by four name
        // bytes yields sizeName 4 and a name read from index 2.
        val sizeName = data.subArray(0, 1).toUShortFromLittleEndian().toInt()
        val nameString = String(data.subArray(2, 1 + sizeName).toByteArray())
        LoggerApp.debug(TAG, "handle name file, size name: $sizeName, filename: $nameString")
        val file = File(Constants.APP_DIRECTORY_PATH, nameString)
        if (!isInsideAppDirectory(file)) {
            throw IllegalArgumentException("file name is outside of app directory, file name = $nameString")
        }
        // Cleared before the existence and size checks and set only after they pass.
        handlerLoadFile = null
        if (!file.exists()) {
            throw IllegalArgumentException("file to download from scales not found, file name = $nameString")
        } else {
            LoggerApp.debug(TAG, "file $nameString found")
            if (file.length() == 0L) {
                throw ObmeniaScalesProtocolException(
                    ObmeniaScaleResults.EMPTY_FILE.code,
                    "file found but it is empty"
                )
            }
        }
        handlerLoadFile = HandlerLoadFile(file.absolutePath)
        // The reply to a name request is just the NO_ERRORS byte.
        return ubyteArrayOf()
    }

    /**
     * Canonical paths resolve '..' and symlinks, so a name such as '../x' falls outside the base
     * and is rejected. The trailing separator stops a sibling directory named as the base plus '2'
     * from matching. The base directory itself is also refused.
     */
    private fun isInsideAppDirectory(file: File): Boolean {
        val basePath = File(Constants.APP_DIRECTORY_PATH, "").canonicalPath
        val filePath = file.canonicalPath
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        return filePath != basePath && filePath.startsWith(prefix)
    }

    companion object {
        const val TAG = "HandlerCommandLoadFile"
    }
}
