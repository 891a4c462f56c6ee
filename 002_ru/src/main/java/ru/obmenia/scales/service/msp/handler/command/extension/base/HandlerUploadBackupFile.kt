/*
 * Receives a backup file through the inherited upload flow, saved as msp_backup with the backup
 * extension, and also accepts one extra packet kind whose payload gives a backup type list. That
 * list stays empty until such a packet arrives.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.base

import android.content.Context

import java.io.File

import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.service.main.backup.BackupManager
import ru.obmenia.scales.service.main.backup.BackupType
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerUploadBackupFile(context: Context) : HandlerUploadFile(
    appContext = context,
    "msp_backup.${Constants.EXTENSION_OF_BACKUP}"
) {

    private var _backupTypeList: List<BackupType>? = null
    val backupTypeList: List<BackupType> get() = _backupTypeList ?: listOf()

    override val cacheDir: File
        get() {
            // Uses external cache when externalCacheDir is non-null, otherwise internal cache,
            // then the backup subfolder inside it.
            return File(
                appContext.externalCacheDir ?: appContext.cacheDir,
                Constants.APP_INNER_BACKUP_FOLDER_NAME
            )
        }

    override fun handleExtendedData(data: UByteArray): Boolean {
        // The first byte picks the packet kind: 5 (BackupState) is handled here, and every other
        // code goes to the parent handler.
        return when (data[0].toInt()) {
            MSPLoadingDataType.BackupState.code -> handleBackupState(data.subArray(1, data.lastIndex))
            else -> super.handleExtendedData(data)
        }
    }

    private fun handleBackupState(subArray: UByteArray): Boolean {
        _backupTypeList = BackupManager.getBackupTypeList(subArray[0])
        return true
    }

}
