/*
 * Extends the generic upload handler to fetch backup files. They are stored in a backup folder
 * under the external cache directory, or under the internal cache when there is no external one.
 * The handler also accepts a BackupState message that records which backup types the file holds,
 * and passes every other extended message to the parent.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.base

import android.content.Context
import java.io.File
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.backup.BackupManager
import ru.obmenia.scales.service.main.backup.BackupType
import ru.obmenia.scales.service.util.extensions.subArray

/**
 * Обработчик для выгрузки файлов бэкапов с весов
 */
class HandlerUploadBackupFile(context: Context) :
    HandlerUploadFile(context, "msp_backup.${Constants.EXTENSION_OF_BACKUP}") {

    private var _backupTypeList: List<BackupType>? = null

    /**
     * Empty until a BackupState message has been handled.
     */
    val backupTypeList: List<BackupType>
        get() = _backupTypeList
            ?: emptyList()

    override val cacheDir: File get() {
        val dir = appContext.externalCacheDir ?: appContext.cacheDir
        return File(dir, Constants.APP_INNER_BACKUP_FOLDER_NAME)
    }

    override fun handleExtendedData(data: UByteArray): Boolean {
        return when (data[0].toInt()) {
            MSPDataType.BackupState.code -> handleBackupState(data.subArray(1, data.lastIndex))
            else -> super.handleExtendedData(data)
        }
    }

    /**
     * The first byte is the backup mode. The second and third bytes are optional, and getOrNull
     * passes null for each one the message leaves out.
     */
    private fun handleBackupState(subArray: UByteArray): Boolean {
        val modeBackups = subArray[0]
        val isFileV1 = subArray.getOrNull(1)
        val isFileV2 = subArray.getOrNull(2)
        _backupTypeList = BackupManager.getBackupTypeList(modeBackups, isFileV1, isFileV2)
        LoggerApp.debug("HandlerUploadFile", "backupType: $_backupTypeList")
        return true
    }
}
