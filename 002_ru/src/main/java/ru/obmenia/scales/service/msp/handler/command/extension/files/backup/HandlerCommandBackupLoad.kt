/*
 * Streams the backup file to the client across several requests through a HandlerLoadFile kept
 * between calls. The byte at index 4 of each request is an MSPDataType code. Any code other than
 * NextPartFile, CreateHash or GetHashState drops the running transfer. The first regular file with
 * the backup extension is served, and the reply is NO_ERRORS followed by whatever HandlerLoadFile
 * returns. When the transfer ends or fails, the whole backup folder is deleted and the state is
 * cleared, so the backup is gone afterwards.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.files.backup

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

class HandlerCommandBackupLoad @Inject constructor(
    settingsManager: ISettingsManager,
    private val appContext: Context,
    private val backupManager: BackupManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    companion object {

        const val TAG = "HandlerBackupLoad"
    }

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_LOAD_BACKUP

    /**
     * Non-null only while a multi-request transfer is in progress. It is cleared on completion, on
     * any error, or when a request starts a new transfer.
     */
    private var handlerLoadFile: HandlerLoadFile? = null

    val cacheDir = File(
        appContext.externalCacheDir ?: appContext.cacheDir,
        Constants.APP_INNER_BACKUP_FOLDER_NAME
    )

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {

        try {
            LoggerApp.debug("HandlerBackupLoad", "start handle load backup file")

            if (backupManager.isCaptured()) {
                return byteArrayOf(ObmeniaScaleResults.IS_BUSY.code.toByte())
            }
            // Masking with 0xFF compares the byte as an unsigned value. A continuation code keeps
            // the current session. Any other code, such as a fresh start request sent
            // mid-transfer, discards it, and a new HandlerLoadFile is created below.
            if (handlerLoadFile != null &&
                data[4].toInt() and 0xFF != MSPDataType.NextPartFile.code.toInt() &&
                data[4].toInt() and 0xFF != MSPDataType.CreateHash.code.toInt() &&
                data[4].toInt() and 0xFF != MSPDataType.GetHashState.code.toInt()
            ) handlerLoadFile = null
            // When the folder is missing, this returns NoBackup without touching handlerLoadFile.
            if (!cacheDir.exists()) return byteArrayOf(ObmeniaScaleResults.NoBackup.code.toByte())

            // Проверяем на наличие одного файла бэкапа
            val fileOfBackup = cacheDir.listFiles()
                ?.firstOrNull { it.isFile && it.extension == Constants.EXTENSION_OF_BACKUP }
                ?: return byteArrayOf(ObmeniaScaleResults.NoBackup.code.toByte())
            // Created only when there is no session. During a continuing transfer, the file found
            // in this call is ignored and the original path keeps being served.
            if (handlerLoadFile == null) {
                handlerLoadFile = HandlerLoadFile(fileOfBackup.absolutePath)
            }
            // The first four request bytes are stripped, so the type code at index 4 becomes the
            // first byte that HandlerLoadFile sees.
            val file = handlerLoadFile!!.handleData(data.subArray(4))

            // The whole folder is removed, not just the served file. This leaves no backup behind
            // for this command or the status command.
            if (handlerLoadFile!!.isEnd) {
                // Удаляем директорию с временными файлами
                if (cacheDir.exists()) cacheDir.deleteRecursively()
                handlerLoadFile = null
            }
            // The result byte is prepended to the payload.
            return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code.toByte()) + file
        } catch (e: IOException) {
            LoggerApp.error("HandlerMakeJsonProducts", "error to make file: ${e.message}")
            if (cacheDir.exists()) cacheDir.deleteRecursively()
            Log.e(TAG, "Error of loading backup file")
            handlerLoadFile = null
            return byteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code.toByte())
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            if (cacheDir.exists()) cacheDir.deleteRecursively()
            Log.e(TAG, "Error of loading backup file")
            handlerLoadFile = null
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code.toByte())
        }
    }
}
