/*
 * Serves a products JSON backup file to the client in parts. A HandlerLoadFile is kept in a field
 * between requests, so one transfer can span several commands. Each request first checks that
 * BackupManager is free, then finds the backup in the backup cache folder, passes the bytes from
 * index 4 on to the loader, and puts a no-error byte in front of its reply. When the loader
 * reports the end, or any exception occurs, the whole backup folder is deleted and the loader is
 * dropped, so later requests get NoBackup until a new backup is written.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.files.products

import android.content.Context
import android.util.Log

import java.io.File

import javax.inject.Inject

import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.backup.BackupManager
import ru.obmenia.scales.service.main.backup.BackupResultType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.handler.command.extension.base.HandlerLoadFile
import ru.obmenia.scales.service.msp.handler.command.extension.base.MSPDataType
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandLoadProductsJsonFile @Inject constructor(
    settingsManager: ISettingsManager,
    private val appContext: Context,
    private val backupManager: BackupManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    /**
     * Falls back to the internal cache when external storage has no cache directory.
     */
    val cacheDir = File(appContext.externalCacheDir ?: appContext.cacheDir, Constants.APP_BACKUP_FOLDER_NAME)
    /**
     * Null between transfers. It is set by the first request that finds a backup file, then reused
     * for continuation and hash requests.
     */
    private var handlerLoadFile: HandlerLoadFile? = null

    override fun getCommandCode(): ObmeniaScalesCommand {
        return ObmeniaScalesCommand.EXT_LOAD_JSON_PRODUCTS_FILE
    }

    override suspend fun handleData(data: UByteArray, size: Int): UByteArray {
        try {
            LoggerApp.debug(TAG, "start handle load backup file")

            // The busy reply returns before any loader reset, so the state of a transfer already
            // in progress is kept while the manager is captured.
            if (backupManager.isCaptured()) {
                return byteArrayOf(BackupResultType.BackupManagerIsBusy.code.toByte()).toUByteArray()
            }

            // A new transfer (not a continuation or hash request) drops the previous loader
            if (handlerLoadFile != null && data[4].toInt() != MSPDataType.NextPartFile.code &&
                data[4].toInt() != MSPDataType.CreateHash.code &&
                data[4].toInt() != MSPDataType.GetHashState.code
            ) {
                handlerLoadFile = null
            }

            if (!cacheDir.exists()) {
                return byteArrayOf(BackupResultType.NoBackup.code.toByte()).toUByteArray()
            }

            // The first regular file whose name contains products.json is used. A folder that has
            // no such file, or that cannot be listed, also gives NoBackup.
            val backupFile = cacheDir.listFiles()?.find { it.isFile && it.name.contains("products.json") }
                ?: return byteArrayOf(BackupResultType.NoBackup.code.toByte()).toUByteArray()

            if (handlerLoadFile == null) {
                handlerLoadFile = HandlerLoadFile(backupFile.absolutePath)
            }

            // The successful reply is the NO_ERRORS byte followed by whatever the loader returns
            // for the request bytes from index 4 on.
            val result = handlerLoadFile!!.handleData(data.subArray(4))
            val dataUnit = byteArrayOf(ObmeniaScalesError.NO_ERRORS.byte).toUByteArray() + result

            // Deleting the folder here means a backup can be fully downloaded only once, and a
            // repeated request then gets NoBackup.
            if (handlerLoadFile!!.isEnd()) {
                if (cacheDir.exists()) {
                    cacheDir.deleteRecursively()
                }
                handlerLoadFile = null
            }

            return dataUnit
        } catch (ex: Exception) {
            LoggerApp.log(ex, TAG)
            if (cacheDir.exists()) {
                cacheDir.deleteRecursively()
            }
            Log.e(TAG,"Error of loading products file")
            handlerLoadFile = null
            return byteArrayOf(ObmeniaScalesError.ERROR_INVALID_PARAM.byte).toUByteArray()
        }
    }

    companion object {
        const val TAG = "CommandLoadProductsJsonFile"
    }
}
