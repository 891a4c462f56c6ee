/*
 * Handles the create-file-or-folder command. After the first 4 bytes it reads a little-endian name
 * length and a UTF-8 name, resolves the name under Constants.APP_DIRECTORY_PATH, rejects anything
 * that canonicalizes outside that directory, and creates the path if it is missing. The reply is
 * always a single result byte: failures are mapped to result codes by exception type, and disk and
 * memory errors are also saved to the scales log repository.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files

import java.io.File
import java.io.IOException

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.DataBytesHolder
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toUShortFromLittleEndian

/**
 * Обработчик команды [ObmeniaScalesCommand.CREATE_FILE_OR_FOLDER].
 */
class HandlerCommandCreateFileOrFolder @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val logScalesRepository: ILogScalesRepository
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand get() = ObmeniaScalesCommand.CREATE_FILE_OR_FOLDER

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // Структура данных (после первых 4 байт):
        // * Длина имени - 2 байта (little endian)
        // * Строка - имя файла или папки (UTF-8)

        try {
            val dataHolder = DataBytesHolder(data.subArray(4).toByteArray())
            // Two little-endian bytes give the name length, e.g. 0x05 0x00 means a 5-byte name.
            val fileNameLength = dataHolder.next(2).toUShortFromLittleEndian().toInt()
            val fileName = String(dataHolder.next(fileNameLength), Charsets.UTF_8)
            val filePath = Constants.APP_DIRECTORY_PATH
            val file = File(filePath, fileName)

            // Both paths are canonicalized, so a name such as ../other resolves above the app
            // directory and is rejected; the exception ends in the generic catch as
            // ERROR_INVALID_PARAM.
            if (!isInsideDirectory(File(filePath, ""), file)) {
                throw IllegalArgumentException("path is outside of the app directory: '$fileName'")
            }

            LoggerApp.debug(TAG, "creating the '$fileName' ${if (file.isFile) "file" else "folder"}")

            when {
                // An existing file or folder is left untouched and still reported as success.
                file.exists() -> Unit
                file.isFile -> withContext(Dispatchers.IO) {
                    file.createNewFile()
                }
                else -> if (!file.mkdirs() && !file.isDirectory) {
                    throw IOException("failed to create the folder '$fileName'")
                }
            }

            return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
        } catch (ex: IOException) {
            LoggerApp.error(TAG, "error to create: ${ex.message}")
            logScalesRepository.save(LogScalesDto(LogScalesType.OUT_OF_MEMORY, "$TAG error to create: ${ex.message}"))

            return byteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code)
        } catch (ex: OutOfMemoryError) {
            LoggerApp.log(ex, TAG)
            logScalesRepository.save(LogScalesDto(LogScalesType.OUT_OF_MEMORY, "$TAG error: ${ex.message}"))

            return byteArrayOf(ObmeniaScaleResults.OUT_OF_MEMORY.code)
        } catch (ex: Exception) {
            LoggerApp.log(ex, TAG)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }


    /**
     * The separator appended to the base keeps a sibling like /app/dataX from passing as inside
     * /app/data, while the base itself is accepted as inside.
     */
    private fun isInsideDirectory(directory: File, file: File): Boolean {
        val basePath = directory.canonicalFile.path
        val targetPath = file.canonicalFile.path
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator

        return targetPath == basePath || targetPath.startsWith(prefix)
    }


    companion object {

        const val TAG = "HandlerCommandCreateFileOrFolder"
    }
}
