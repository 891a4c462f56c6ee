/*
 * Backs up and restores the label printing statistics SQLite database as a zip archive. backupIn
 * zips the live database file. checkUnpackedBackup unzips an archive and moves the extracted
 * database into backupFolder under a reserved name, rejecting it if SQLite cannot read it or its
 * schema version is above 4. restore closes the database instance, deletes the live file and its
 * journal, and puts the reserved copy in place, or unzips the given archive when there is no
 * reserved copy; it then trims old statistics. lastError is shared between the version probe and
 * the methods that read it.
 */
package ru.obmenia.scales.service.main.backup.handlers

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.util.Log

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.delay

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.util.FileUtil
import ru.obmenia.scales.libLabelPrintingDatabase.ILabelPrintingStatistics
import ru.obmenia.scales.libLabelPrintingDatabase.db.LabelPrintingDatabase
import ru.obmenia.scales.service.main.backup.BackupConfig
import ru.obmenia.scales.service.main.backup.BackupType
import ru.obmenia.scales.service.main.label.base.ILabelPrintingStatisticSaver
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults

class LabelPrintingStatisticBackupHandler @Inject constructor(
    private val context: Context,
    private val labelPrintingStatistic: ILabelPrintingStatistics,
    private val labelPrintingStatisticSaver: ILabelPrintingStatisticSaver
) : BaseBackupHandler(context) {

    /**
     * These paths come from Context.getDatabasePath, so they point at the database and its
     * rollback journal in the app's databases directory; restore deletes both before replacing the
     * database.
     */
    private val labelPrintingStatisticDatabase: File = context.getDatabasePath("obmenia_label_printing.db")
    private val labelPrintingStatisticDatabaseJournal = context.getDatabasePath("obmenia_label_printing.db-journal")
    private val scaleDatabase = context.getDatabasePath("scales_obmenia.db")

    /**
     * Unzipped or moved files land in the folder holding scales_obmenia.db.
     */
    private val labelPrintingDatabaseTargetFolder = File(scaleDatabase.parent!!)

    /**
     * The database taken from an unpacked archive waits in backupFolder under this name between
     * checkUnpackedBackup and restore.
     */
    private val reservedLabelPrintingDBFile = "reserved_obmenia_label_printing.db"
    private val reservedLabelPrintingStatisticDatabase = File(backupFolder.absolutePath, reservedLabelPrintingDBFile)


    override val reserveBackupFolderName: String get() = "OriginalLabelStatisticData"

    override val handlerType get() = BackupType.LabelPrintingStatistics

    override val TAG get() = this::class.java.simpleName
    override val backupFileName: String get() = handlerType.fileName

    override suspend fun restore(file: File, rule: RuleSetting, parameters: Map<String, String>?) {

        //Обнуляем instance БД
        LabelPrintingDatabase.getInstance(context).closeDatabaseInstance()

        if (labelPrintingStatisticDatabase.exists()) {
            Log.d(TAG, "Удаление БД: ${labelPrintingStatisticDatabase.delete()}")
        }

        if (labelPrintingStatisticDatabaseJournal.exists()) {
            Log.d(TAG, "Удаление журнала БД: ${labelPrintingStatisticDatabaseJournal.delete()}")
        }

        // A reserved copy exists only if checkUnpackedBackup ran and deleteReserveBackup did not
        // remove it afterwards; without one, the archive passed to restore is unzipped straight
        // into the database folder.
        if (!reservedLabelPrintingStatisticDatabase.exists()) {
            FileUtil.unzip(file.absolutePath, labelPrintingDatabaseTargetFolder.absolutePath)
        } else {
            FileUtil.moveFileToDir(
                reservedLabelPrintingStatisticDatabase.absolutePath,
                labelPrintingDatabaseTargetFolder.absolutePath
            )
            // The move keeps the reserved name, so the file is renamed to
            // obmenia_label_printing.db afterwards.
            val newFile = File(labelPrintingDatabaseTargetFolder.absolutePath, reservedLabelPrintingDBFile)
            newFile.renameTo(labelPrintingStatisticDatabase)
        }

        // This runs only once the replacement file is in place and the old instance has been
        // closed above.
        labelPrintingStatistic.updateDatabase()

        // Права доступа для БД
        labelPrintingStatisticDatabaseJournal.setReadable(true)
        labelPrintingStatisticDatabaseJournal.setWritable(true)
        labelPrintingStatisticDatabase.setReadable(true)
        labelPrintingStatisticDatabase.setWritable(true)

        // Old yearly, monthly, daily, weekly and per-label records are trimmed from the restored
        // data, with a 15 ms pause after each call.
        labelPrintingStatisticSaver.clearOlderYearlyPrintedLabels()
        delay(15)
        labelPrintingStatisticSaver.clearOlderMonthlyPrintedLabels()
        delay(15)
        labelPrintingStatisticSaver.clearOlderDailyPrintedLabels()
        delay(15)
        labelPrintingStatisticSaver.clearOlderWeeklyPrintedLabels()
        delay(15)
        labelPrintingStatisticSaver.clearOlderPrintedLabels()
        delay(15)
    }

    /**
     * Removing the reserved copy as well makes a later restore unzip its archive instead of moving
     * a stale database into place.
     */
    override suspend fun deleteReserveBackup() {
        super.deleteReserveBackup()
        val reservedBackup = File(backupFolder.absolutePath, reservedLabelPrintingDBFile)
        if (reservedBackup.exists()) {
            reservedBackup.delete()
        }
    }

    /**
     * Only the presence of the live database file is checked.
     */
    override fun checkPossibilityOfBackupCreation(rule: RuleSetting): ObmeniaScaleResults {
        if (!labelPrintingStatisticDatabase.exists())
            return ObmeniaScaleResults.BACKUP_ERROR
        return ObmeniaScaleResults.NO_ERRORS
    }

    override suspend fun checkUnpackedBackup(
        folder: File,
        rule: RuleSetting,
        config: BackupConfig
    ): ObmeniaScaleResults {
        val backup = File(folder, backupFileName)

        if (!backup.exists()) {
            LoggerApp.error(TAG, "There is no backup of statistic")
            return ObmeniaScaleResults.LABEL_PRINTING_STATISTIC_BACKUP_FILE_NOT_FOUND
        }

        FileUtil.unzip(backup.absolutePath, folder.absolutePath)

        val statistic = File(folder.absolutePath, "obmenia_label_printing.db")
        statistic.renameTo(reservedLabelPrintingStatisticDatabase)

        val currentVersion = 4

        // A backup whose schema version is newer than 4 is rejected, while older or equal versions
        // pass: 5 gives BACKUP_ERROR, 3 gives NO_ERRORS. A file that SQLite cannot open is
        // rejected as well.
        val backupVersion = getDatabaseVersionByFile(reservedLabelPrintingStatisticDatabase.absolutePath)
        // A failed open leaves backupVersion at 0, which would pass the version comparison by
        // itself, so the lastError check is what rejects such a file.
        if (lastError != null || currentVersion < backupVersion) {
            LoggerApp.warn(TAG, "Database versions do not match")
            return ObmeniaScaleResults.BACKUP_ERROR
        }
        return ObmeniaScaleResults.NO_ERRORS
    }

    override suspend fun backupIn(
        path: String,
        rule: RuleSetting
    ): File? {
        return try {
            // lastError is cleared first so that an error left over from an earlier call is not
            // read as this call's error.
            lastError = null
            LoggerApp.debug(TAG, "Backup in $path")
            val zipbackupFile = File(path, backupFileName)
            if (!File(path).exists()) {
                File(path).mkdirs()
            }
            // Only the database file is archived, not its journal; any exception makes the method
            // return null with lastError set.
            FileUtil.zipFileOrFolder(
                labelPrintingStatisticDatabase,
                zipbackupFile.absolutePath,
            )
            zipbackupFile
        } catch (e: Exception) {
            LoggerApp.error(TAG, "Error when creating backup. ${e.message}")
            e.printStackTrace()
            lastError = e
            null
        }
    }

    /**
     * Opens the file read-only and returns its user_version, or 0 with lastError set when SQLite
     * throws; the connection is closed in finally either way.
     */
    private fun getDatabaseVersionByFile(databasePath: String): Int {
        var sqlDB: SQLiteDatabase? = null
        var databaseVersion = 0

        lastError = null
        try {
            sqlDB = SQLiteDatabase.openDatabase(
                databasePath,
                null,
                SQLiteDatabase.OPEN_READONLY
            )
            databaseVersion = sqlDB.version
        } catch (e: SQLiteException) {
            e.printStackTrace()
            lastError = e
        } finally {
            sqlDB?.close()
        }
        return databaseVersion
    }
}
