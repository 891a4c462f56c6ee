/*
 * Contract shared by the backup handlers, each tied to one BackupType. restore loads data from a
 * file, backupIn writes a backup into a folder and returns the file or null, and
 * checkUnpackedBackup validates an unpacked folder against a BackupConfig. The reserve methods
 * wrap restore with a copy of the current data, and lastException keeps the error from the last
 * guarded restore.
 */
package ru.obmenia.scales.service.main.backup.handlers

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.main.backup.BackupConfig
import ru.obmenia.scales.service.main.backup.BackupType
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults

interface IBackupHandler {
    val handlerType: BackupType
    @Throws(FileNotFoundException::class, FileSystemException::class)
    suspend fun restore(
        file: File, rule: RuleSetting, parameters: Map<String, String>?
    )
    suspend fun backupIn(path: String, rule: RuleSetting): File?
    @Throws(IOException::class)
    suspend fun checkUnpackedBackup(folder: File, rule: RuleSetting, backupConfig: BackupConfig): ObmeniaScaleResults

    suspend fun saveReserve(rule: RuleSetting)
    suspend fun restoreReserve(rule: RuleSetting)
    suspend fun restoreWithReserveBackupCreation(file: File, rule: RuleSetting, parameters: Map<String, String>?): Boolean

    val lastException: Throwable?
    suspend fun deleteReserveBackup()
    fun checkPossibilityOfBackupCreation(rule: RuleSetting): ObmeniaScaleResults
}
