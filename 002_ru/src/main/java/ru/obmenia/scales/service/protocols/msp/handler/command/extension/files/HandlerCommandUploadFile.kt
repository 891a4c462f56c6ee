/*
 * Receives a file upload split over several packets. A type 1 packet gives a path inside the app
 * directory and starts a fresh HandlerUploadFile. Later packets pass their data to that same
 * handler. The handler and the target directory live in fields between calls, so a name packet
 * must come before any data packet. When the handler reports the end, the file is moved into that
 * directory. IO errors give a no-space result byte and any other error gives an invalid-parameter
 * byte.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files

import android.content.Context

import java.io.File
import java.io.IOException

import javax.inject.Inject

import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.service.dto.LogScalesDto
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
import ru.obmenia.scales.service.util.extensions.toUShortFromLittleEndian

class HandlerCommandUploadFile @Inject constructor(
    settingsManager: ISettingsManager,
    private val appContext: Context,
    passwordManager: MSPPasswordManagerImpl,
    stateHandler: CommandStateHandler,
    private val logScalesRepository: ILogScalesRepository
) : HandlerCommandWithStateTypeAndPassword(settingsManager, passwordManager, stateHandler) {

    companion object {
        const val TAG = "HandlerCommandUploadFile"
    }

    /**
     * Holds the current upload between packets and is replaced by each type 1 packet.
     */
    var handlerUploadFile: HandlerUploadFile? = null
    /**
     * Set from the parent of the path in the name packet and cleared once the finished file has
     * been moved there.
     */
    var endTargetDir: String? = null

    override val commandCode get() = ObmeniaScalesCommand.EXT_UPLOAD_FILE
    override suspend fun handleData(data: UByteArray): ByteArray {
        try {

            checkDiskSpace(data.size.toLong())

            // Type 1 starts a new upload with the file path; other types carry file data
            val typeFile = data[4].toInt()
            LoggerApp.debug(TAG, "Handle upload file with type $typeFile")

            val isUpdated = if (typeFile == 1) {
                handleNameFile(data.subArray(5))
            } else {
                // A data packet with no earlier name packet throws a NullPointerException here,
                // which the general catch turns into ERROR_INVALID_PARAM.
                handlerUploadFile!!.handleData(data.subArray(4))
            }

            if (isUpdated) {
                // The move happens only in the call where the handler reports the end, and
                // endTargetDir is cleared afterwards.
                if (handlerUploadFile?.isEnd == true) {
                    markCommandAsInProcess()
                    handlerUploadFile!!.moveFileToDir(endTargetDir!!)
                    endTargetDir = null
                }
                return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
            }
            // A false result from a handler reaches the general catch and is answered with
            // ERROR_INVALID_PARAM.
            throw IllegalArgumentException("Unsuccessful handle data")

        } catch (e: IOException) {
            LoggerApp.error(TAG, "error to upload: " + e.message)
            logScalesRepository.save(LogScalesDto(LogScalesType.OUT_OF_MEMORY, "$TAG error to upload: " + e.message))
            markCommandAsFinished(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK, "error to upload: " + e.message)
            return byteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code)

        } catch (e: Exception) {
            LoggerApp.log(e, "HandlerCommandUploadFile")
            markCommandAsFinished(ObmeniaScaleResults.ERROR_INVALID_PARAM, "error to upload: " + e.message)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }

    private fun handleNameFile(data: UByteArray): Boolean {
        // The first two bytes hold the path length in little-endian order, and the path bytes
        // follow them.
        val arrLength = data.subArray(0, 1).toUShortFromLittleEndian()
        val bytes = data.subArray(2, arrLength.toInt() + 1)
        val filePath = bytes.toByteArray().toString(Charsets.UTF_8)
        val file = File(Constants.APP_DIRECTORY_PATH, filePath)
        // A path such as "../x" resolves outside the base and fails here, and the caller answers
        // with ERROR_INVALID_PARAM.
        require(isInsideAppDirectory(file)) { "File path is outside the app directory" }
        LoggerApp.debug(TAG, "init upload new file $filePath")
        endTargetDir = file.parent!!

        // An unfinished earlier upload is reset and dropped when a new name packet arrives.
        handlerUploadFile?.reset()
        handlerUploadFile = HandlerUploadFile(appContext, file.name)
        handlerUploadFile!!.createLocalMessageDigest()
        return true
    }

    private fun isInsideAppDirectory(file: File): Boolean {
        val basePath = File(Constants.APP_DIRECTORY_PATH).canonicalPath
        // The trailing separator stops a sibling such as "/base2/f" from matching the base
        // "/base". It also means the base directory does not match itself.
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        return file.canonicalPath.startsWith(prefix)
    }
}
