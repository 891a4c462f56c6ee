/*
 * Sends a products JSON backup file to the MSP client in parts, one part per request. Across
 * requests it keeps a HandlerLoadFile, and byte 4 of each request decides whether that loader
 * continues or a new one starts. The file is the first one in cacheDir whose name contains
 * "products.json". When the loader reports isEnd, the whole folder is deleted. The reply is a
 * result code followed by the loader's bytes. The handler answers IS_BUSY while the backup manager
 * is captured.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.files.products.json.load

import android.content.Context
import android.util.Log
import java.io.File
import java.io.IOException
import javax.inject.Inject
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.backup.BackupManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.handler.command.extension.base.HandlerLoadFile
import ru.obmenia.scales.service.msp.handler.command.extension.base.MSPDataType
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray

/**
 * Class implements the loading command of backup.
 */
class HandlerCommandLoadProductsJsonFile @Inject constructor(
    settingsManager: ISettingsManager,
    private val appContext: Context,
    private val backupManager: BackupManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(
    settingsManager,
    passwordManager,
) {

    /**
     * Uses external cache when it is available and internal cache otherwise; the folder is removed
     * after a finished or failed load, so a missing folder means there is nothing to send.
     */
    val cacheDir: File =
        File(appContext.externalCacheDir ?: appContext.cacheDir, Constants.APP_BACKUP_FOLDER_NAME)
    /**
     * A null value means no load is in progress; a non-null value lets follow-up requests continue
     * the same file.
     */
    private var handlerLoadFile: HandlerLoadFile? = null

    /**
     * On success the reply is NO_ERRORS followed by whatever bytes HandlerLoadFile.handleData
     * returned for this part.
     */
    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        return try {
            LoggerApp.debug(TAG, "start handle load backup file")
            // This check comes before any loader or folder state is touched, so a busy reply
            // leaves an ongoing load unchanged.
            if (backupManager.isCaptured) {
                return byteArrayOf(ObmeniaScaleResults.IS_BUSY.code)
            }
            // byte 4 holds the data type; any other type starts a new load
            if (handlerLoadFile != null && data[4].toInt() != MSPDataType.NextPartFile.code &&
                data[4].toInt() != MSPDataType.CreateHash.code &&
                data[4].toInt() != MSPDataType.GetHashState.code
            ) {
                // Suppose a load is in progress and a request arrives whose type is not
                // NextPartFile, CreateHash or GetHashState. The old loader is dropped here, and
                // the null check below builds a new one from the same file.
                handlerLoadFile = null
            }
            if (!cacheDir.exists()) {
                return byteArrayOf(ObmeniaScaleResults.NoBackup.code)
            }
            // listFiles() returns null when the folder can't be read; that case, like finding no
            // matching file, gives NoBackup.
            val backupFile = cacheDir.listFiles()?.firstOrNull { it.isFile && it.name.contains("products.json") }
                ?: return byteArrayOf(ObmeniaScaleResults.NoBackup.code)
            if (handlerLoadFile == null) {
                handlerLoadFile = HandlerLoadFile(backupFile.absolutePath)
            }
            // The loader gets the payload from byte 4 on, so the type byte is included.
            val info = handlerLoadFile!!.handleData(data.subArray(4))
            if (handlerLoadFile!!.isEnd) {
                // Each load happens once: after the last part the folder is gone, and a repeat
                // request gets NoBackup until a new file is produced.
                if (cacheDir.exists()) {
                    cacheDir.deleteRecursively()
                }
                handlerLoadFile = null // ends load data
            }
            byteArrayOf(
                ObmeniaScaleResults.NO_ERRORS.code,
                *info,
            )
        } catch (e: IOException) {
            // This path leaves both the loader and the folder as they are.
            LoggerApp.error(TAG, "error to load file: ${e.message}")
            return byteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code)
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            // Any other failure deletes the file and drops the loader, so the next request answers
            // NoBackup.
            if (cacheDir.exists()) {
                cacheDir.deleteRecursively()
            }
            Log.e(TAG, "Error of loading products file")
            handlerLoadFile = null
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_LOAD_JSON_PRODUCTS_FILE
    override suspend fun afterHandleCommand(result: ByteArray) {
    }

    companion object {

        const val TAG = "CommandLoadProductsJsonFile"
    }
}
