/*
 * Serves the products backup file to a remote peer in parts, answering a password-protected MSP
 * command. Each call first checks the backup lock, then decides whether the request continues the
 * current transfer. It then finds the products file in the backup cache folder and passes the
 * payload to a HandlerLoadFile that is kept between calls. When the transfer ends or fails with a
 * non-IO error, the folder is deleted and the session is cleared. Every reply begins with one
 * result code byte.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.json.load

import android.content.Context
import android.util.Log

import java.io.File
import java.io.IOException

import javax.inject.Inject

import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.main.backup.BackupManager
import ru.obmenia.scales.service.main.backup.BackupType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.base.HandlerLoadFile
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.base.MSPDataType
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray

/**
 * Выгрузка файла из бэкапа с данными о товарах
 * */
class HandlerCommandLoadProductsJsonFile @Inject constructor(
    settingsManager: ISettingsManager,
    private val appContext: Context,
    private val backupManager: BackupManager,
    passwordManager: MSPPasswordManagerImpl,
    private val logScalesRepository: ILogScalesRepository
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    /**
     * Transfer session kept across calls. Null means no transfer is in progress, and the next
     * request that finds the file creates a new one.
     */
    private var handlerLoadFile: HandlerLoadFile? = null

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_LOAD_JSON_PRODUCTS_FILE

    /**
     * Backup folder in external cache, or in internal cache when external is unavailable. Because
     * it is deleted after a finished or failed transfer, later requests get NO_BACKUP until a new
     * backup is written there.
     */
    val cacheDir = File(
        appContext.externalCacheDir ?: appContext.cacheDir,
        Constants.APP_BACKUP_FOLDER_NAME
    )

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        return try {

            LoggerApp.debug(TAG, "start handle load backup file")

            // While the backup manager is captured, the reply is IS_BUSY and the session is left
            // untouched.
            if (backupManager.isCaptured()) {

                return byteArrayOf(ObmeniaScaleResults.IS_BUSY.code)
            }

            // Byte 4 is the data type. Any type other than next part, create hash or hash state
            // starts over, so the old session is dropped and a new handler is built from the file.
            if (handlerLoadFile != null &&
                (data[4].toInt() != MSPDataType.NextPartFile.code.toInt()
                    && data[4].toInt() != MSPDataType.CreateHash.code.toInt()
                    && data[4].toInt() != MSPDataType.GetHashState.code.toInt())
            ) {
                handlerLoadFile = null
            }

            if (!cacheDir.exists()) {
                return byteArrayOf(ObmeniaScaleResults.NO_BACKUP.code)
            }

            // Uses the first regular file whose name contains the products backup name. A null
            // listing or no match falls through to NO_BACKUP.
            cacheDir.listFiles()?.firstOrNull {

                it.isFile && it.name.contains(BackupType.DatabaseProducts.fileName)

            }?.let { jsonFile ->

                if (handlerLoadFile == null) {

                    handlerLoadFile = HandlerLoadFile(jsonFile.absolutePath)
                }

                val response = handlerLoadFile!!.let { handler ->

                    val result = handler.handleData(data.subArray(4))

                    // After the last part, the folder with the file is removed, so the same backup
                    // cannot be fetched twice.
                    if (handlerLoadFile!!.isEnd) {

                        if (cacheDir.exists()) {
                            cacheDir.deleteRecursively()
                        }
                        handlerLoadFile = null
                    }

                    result
                }

                return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code) + response
            }

            return byteArrayOf(ObmeniaScaleResults.NO_BACKUP.code)

        } catch (e: IOException) {

            LoggerApp.error(TAG, "error to load file: ${e.message}")

            val dto = LogScalesDto(
                type = LogScalesType.OUT_OF_MEMORY,
                description = "$TAG error to load file: ${e.message}"
            )
            logScalesRepository.save(dto)

            return byteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code)

        } catch (e: Exception) {

            // Any other error deletes the folder, clears the session and answers
            // ERROR_INVALID_PARAM.
            LoggerApp.log(e,TAG)

            if (cacheDir.exists()) {
                cacheDir.deleteRecursively()
            }

            Log.e(TAG, "Error of loading products file")

            handlerLoadFile = null

            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)

        }
    }

    override suspend fun afterHandleCommand(result: ByteArray) {
        //do nothing
    }

    companion object {
        const val TAG = "CommandLoadProductsJsonFile"
    }
}
