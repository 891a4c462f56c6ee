/*
 * Handles an upload command whose frames carry a type byte at offset 4: type 1 names the target
 * file, and any other type is file content passed to a HandlerUploadFile. The name frame must come
 * first, because it creates the upload handler and records the destination directory in two fields
 * that persist between calls. A content frame with no earlier name frame fails on the null
 * handler. When the handler reports the end of the file, the file is moved into the recorded
 * directory, and every outcome is answered with a single result-code byte.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.files

import android.content.Context
import java.io.File
import java.io.IOException
import javax.inject.Inject
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.MSPCommandStateHandler
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithStateTypeAndPassword
import ru.obmenia.scales.service.msp.handler.command.extension.base.HandlerUploadFile
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.checkDiskSpace
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toUShortFromLittleEndian

class HandlerCommandUploadFile @Inject constructor(
    settingsManager: ISettingsManager,
    private val appContext: Context,
    passwordManager: MSPPasswordManagerImpl,
    stateHandler: MSPCommandStateHandler
) : HandlerCommandWithStateTypeAndPassword(settingsManager, passwordManager, stateHandler) {
    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_UPLOAD_FILE

    /**
     * Replaced on each name frame and kept across the content frames that follow it; null until
     * the first name frame.
     */
    var handlerUploadFile:HandlerUploadFile? = null
    /**
     * Directory the finished file is moved into; it is cleared after the move, so it serves one
     * upload only.
     */
    var endTargetDir:String? = null

    companion object {
        const val TAG = "HandlerCommandUploadFile"
    }

    override suspend fun handleData(data: UByteArray): UByteArray {
        return try {
            // An IOException from the space check is answered with NO_SPACE_LEFT_ON_THE_DISK.
            checkDiskSpace(data.size)
            val typeInputData = data[4].toInt()
            LoggerApp.debug(TAG, "Handle upload file with type $typeInputData")
            val resultHandle = when (typeInputData) {
                1 -> { //FILE_NAME
                    handleNameFile(data.subArray(5))
                }
                else -> {
                    // Content frames keep the type byte, so the upload handler sees the data
                    // starting at offset 4.
                    val dataToHandle = data.subArray(4)
                    handlerUploadFile!!.handleData(dataToHandle)
                }
            }

            if (resultHandle) {
                if (handlerUploadFile != null) {
                    if (handlerUploadFile!!.isEnd) {
                        handlerUploadFile!!.moveFileToDir(endTargetDir!!)
                        endTargetDir = null
                    }
                }
            } else {
                // A failed frame lands in the generic catch below and is answered with
                // UNKNOWN_COMMAND, as are a null handler and a missing target directory.
                throw IllegalArgumentException("Unsuccessful handle data")
            }

            return ubyteArrayOf(ObmeniaScaleResults.NO_ERRORS.code.toUByte())
        } catch (e: IOException) {
            LoggerApp.error(TAG, "error to upload: ${e.message}")
            return ubyteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code.toUByte())
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            return ubyteArrayOf(ObmeniaScaleResults.UNKNOWN_COMMAND.code.toUByte())
        }
    }

    private fun handleNameFile(data: UByteArray) :Boolean {
        // little-endian name length followed by the name bytes
        val fileNameLength = data.subArray(0, 1).toUShortFromLittleEndian()
        val fileNameArray = data.subArray(2, fileNameLength.toInt() + 1)
        // Decoded with the platform default charset.
        val fileName = String(fileNameArray.toByteArray())

        val file = File(Constants.APP_DIRECTORY_PATH, fileName)
        // Names such as "../x" that resolve outside the app directory are refused before anything
        // is created, and the caller answers UNKNOWN_COMMAND.
        if (!isInsideAppDirectory(file)) {
            LoggerApp.warn(TAG, "upload file name is outside of the app directory: $fileName")
            return false
        }
        LoggerApp.debug(TAG, "init upload new file $fileName")

        // For a name "sub/a.bin" the directory is the app directory's "sub" child, and the handler
        // below gets only "a.bin".
        endTargetDir = file.parent!!
        // Any unfinished upload is reset before the new one replaces it.
        handlerUploadFile?.reset()
        handlerUploadFile = HandlerUploadFile(appContext, file.name)
        handlerUploadFile!!.createLocalMessageDigest()
        return true
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. With a base of /base the
     * prefix is /base/, so /base/sub/a.bin passes. /base itself fails the length check, and
     * /basement/x fails because the prefix ends with a separator.
     */
    private fun isInsideAppDirectory(file: File): Boolean {
        val basePath = File(Constants.APP_DIRECTORY_PATH, ".").canonicalFile.path
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        val targetPath = file.canonicalFile.path
        return targetPath.startsWith(prefix) && targetPath.length > prefix.length
    }
}
