/*
 * Serves the extended load-file command in two steps: a request with load type 1 names a file in
 * the app directory, checks that it is there and non-empty, and caches a HandlerLoadFile for it.
 * Requests of any other type go to that cached loader. The cache lives in handlerLoadFile between
 * calls and is dropped once the loader reports isEnd. Replies start with a result code.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files

import java.io.File
import java.io.IOException
import javax.inject.Inject

import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.main.exceptions.ObmeniaScalesProtocolException
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.base.HandlerLoadFile
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toUShortFromLittleEndian

class HandlerCommandLoadFile @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val logScalesRepository: ILogScalesRepository
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    companion object {
        const val TAG: String = "HandlerCommandLoadFile"
    }

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_LOAD_FILE

    /**
     * Set only by a successful type-1 request, and cleared when the loader finishes or a new name
     * request starts.
     */
    var handlerLoadFile: HandlerLoadFile? = null

    @Throws(ObmeniaScalesProtocolException::class)
    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // Only IOException becomes a reply here; the IllegalArgumentException from require and
        // ObmeniaScalesProtocolException propagate to the caller.
        try {
            // byte 4 holds the load type, the payload follows it
            val loadFileType = data[4].toInt()

            val handleData = data.subArray(5)

            LoggerApp.debug(TAG, "Start handle load file type is $loadFileType")
            val result = if (loadFileType == 1) {
                handleNameFile(handleData)
            } else {
                // Without an earlier successful type-1 request this is null and the !! throws
                // NullPointerException. The loader gets the type byte too.
                handlerLoadFile!!.handleData(data.subArray(4))
            }
            // Checked after either branch, so once a transfer finishes the next file needs a new
            // name request.
            handlerLoadFile?.let {
                if (it.isEnd) {
                    LoggerApp.debug(TAG, "load is end, clear cache handler load file")
                    handlerLoadFile = null
                }
            }
            // A name request yields an empty array, so its reply is the single NO_ERRORS byte.
            return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code, *result)
        } catch (e: IOException) {
            LoggerApp.error(TAG, "error to load: ${e.message}")
            // An IO failure is logged as OUT_OF_MEMORY and answered with NO_SPACE_LEFT_ON_THE_DISK
            // and no payload.
            logScalesRepository.save(
                LogScalesDto(
                    LogScalesType.OUT_OF_MEMORY, "$TAG error to load: ${e.message}"
                )
            )
            return byteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code)
        }
    }

    @Throws(ObmeniaScalesProtocolException::class)
    private fun handleNameFile(data: UByteArray): ByteArray {
        // The first two payload bytes are a little-endian name length, and the name bytes follow
        // them.
        val sizeName: Int = data.subArray(0, 1).toUShortFromLittleEndian().toInt()

        val filenameBytes = data.subArray(2, sizeName + 1)

        val filename = String(filenameBytes.toByteArray())
        LoggerApp.debug(TAG, "handle name file, size name: $sizeName, filename: $filename")

        val file = File(Constants.APP_DIRECTORY_PATH, filename)
        val path: String = file.absolutePath

        // Rejects names such as ../x that resolve outside the app directory, before the cached
        // loader is touched.
        require(isInsideAppDirectory(file))
        { "file to download from scales not found, file name = $filename" }

        // The loader is cleared before the existence and size checks and set only after they
        // pass.
        handlerLoadFile = null
        require(file.exists())
        { "file to download from scales not found, file name = $filename" }
        LoggerApp.debug(TAG, "file $filename found")

        if (file.length() == 0L) {
            throw ObmeniaScalesProtocolException(
                ObmeniaScaleResults.EMPTY_FILE.code,
                "file found but it is empty"
            )
        }
        handlerLoadFile = HandlerLoadFile(path)
        return ByteArray(0)
    }

    private fun isInsideAppDirectory(file: File): Boolean {
        // Canonical paths resolve .. segments and symlinks first. Because the separator is
        // appended, with base /data/app the path /data/app/a.txt passes but /data/appx fails.
        val basePath = File(Constants.APP_DIRECTORY_PATH, "").canonicalFile.path
        val targetPath = file.canonicalFile.path
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        return targetPath == basePath || targetPath.startsWith(prefix)
    }

}
